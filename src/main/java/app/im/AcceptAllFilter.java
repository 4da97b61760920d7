/*
 * Stanza filter whose accept always returns true, so a listener registered with it receives every
 * stanza.
 */
package app.im;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

public final class AcceptAllFilter implements StanzaFilter {
    public AcceptAllFilter() {
    }

    @Override
    public final boolean accept(Stanza stanza) {
        return true;
    }
}
