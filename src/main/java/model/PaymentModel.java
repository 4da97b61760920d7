package model;

/**
 * The payment screen's model: held by the screen while a purchase is being verified with the
 * server, and dropped with the screen.
 */
public class PaymentModel {
}
