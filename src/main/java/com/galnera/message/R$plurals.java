package com.galnera.message;

public final class R$plurals {

    /**
     * R.string 是作为 string<br/>
     * 这里属于 plurals<br/>
     * MTRL_BADGE_CONTENT_DESCRIPTION
     *
     * @value 2131755008 mtrl_badge_content_description
     */
    public static final int mtrl_badge_content_description = 0x7f100000;

    /**
     * Private constructor keeps this constants-only holder from being instantiated.
     */
    private R$plurals() {
    }

}
