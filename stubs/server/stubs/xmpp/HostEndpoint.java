// Stand-in XMPP server for tests and the start (not part of the app): Vysper's TCP endpoint bound to
// one address (where stubs/hosts points the XMPP host name) instead of all of them, so stand-ins
// started with other hosts files can run beside it.
package stubs.xmpp;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.StanzaLoggingFilter;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;

import java.io.IOException;
import java.net.InetSocketAddress;

final class HostEndpoint implements Endpoint {

    private final InetSocketAddress address;
    private ServerRuntimeContext context;
    private NioSocketAcceptor acceptor;

    HostEndpoint(InetSocketAddress address) {
        this.address = address;
    }

    @Override
    public void setServerRuntimeContext(ServerRuntimeContext context) {
        this.context = context;
    }

    @Override
    public void start() throws IOException {
        NioSocketAcceptor a = new NioSocketAcceptor();
        DefaultIoFilterChainBuilder filters = new DefaultIoFilterChainBuilder();
        filters.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
        filters.addLast("loggingFilter", new StanzaLoggingFilter());
        a.setFilterChainBuilder(filters);
        XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
        handler.setServerRuntimeContext(context);
        a.setHandler(handler);
        a.setReuseAddress(true);
        a.bind(address);
        acceptor = a;
    }

    @Override
    public void stop() {
        acceptor.unbind();
        acceptor.dispose();
    }
}
