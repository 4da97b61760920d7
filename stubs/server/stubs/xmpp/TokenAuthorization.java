// Stand-in XMPP server for tests and the start (not part of the app): the SASL check. The app logs
// in as <userId>_<domainID> with the token the stand-in backend issued at login as the password, so
// this asks the backend's token store; a wrong token fails with not-authorized. It also tells the
// message relay which addresses are accounts (any backend user under the backend's domainID).
package stubs.xmpp;

import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountCreationException;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.UserAuthorization;

import stubs.backend.Backend;

final class TokenAuthorization implements UserAuthorization, AccountManagement {

    // The running backend, asked each time: a test may stop it and start a new one.
    private static Backend backend() {
        return Backend.start();
    }

    TokenAuthorization() {
    }

    /** The backend user id of a JID local part "<userId>_<domainID>", or null for any other form. */
    String userId(String node) {
        String suffix = "_" + backend().domainID();
        if (node == null || !node.endsWith(suffix) || node.length() == suffix.length()) {
            return null;
        }
        return node.substring(0, node.length() - suffix.length());
    }

    @Override
    public boolean verifyCredentials(Entity jid, String password, Object credentials) {
        String id = userId(jid.getNode());
        return id != null && id.equals(backend().userIdForToken(password));
    }

    @Override
    public boolean verifyCredentials(String username, String password, Object credentials) {
        return verifyCredentials(EntityImpl.parseUnchecked(username.contains("@") ? username
                : username + "@" + backend().imDomain()), password, credentials);
    }

    @Override
    public boolean verifyAccountExists(Entity jid) {
        String id = userId(jid.getNode());
        if (id == null) {
            return false;
        }
        synchronized (backend()) {
            return backend().store().users.containsKey(id);
        }
    }

    @Override
    public void addUser(Entity username, String password) throws AccountCreationException {
        throw new AccountCreationException("accounts are made by the backend's register");
    }

    @Override
    public void changePassword(Entity username, String password) throws AccountCreationException {
        throw new AccountCreationException("the password is the backend's login token");
    }
}
