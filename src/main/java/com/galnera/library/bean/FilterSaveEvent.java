/*
 * An empty Serializable type; its instances carry nothing beyond their class.
 */
package com.galnera.library.bean;

import java.io.Serializable;

public class FilterSaveEvent implements Serializable {
}
