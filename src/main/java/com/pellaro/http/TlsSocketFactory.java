/*
 * Supplies TLS sockets to HttpClient from its own TLS SSLContext, which presents no client key.
 * Its trust decisions go through DelegatingTrustManager with the platform default trust anchors.
 * Both the layered createSocket and connectSocket run the factory's host name verifier on the new
 * socket, so a name mismatch surfaces as an IOException from the connection attempt.
 */
package com.pellaro.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

	public class TlsSocketFactory extends SSLSocketFactory {
		SSLContext sslContext;
		public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
				KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[]{new DelegatingTrustManager(null)}, null);
		}
		
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException{
			// Layers TLS over a socket that is already connected, then checks the host name before
			// returning it.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}
		
		@Override
		public Socket createSocket() throws IOException{
			return sslContext.getSocketFactory().createSocket();
		}
		
		@Override
		public Socket connectSocket(Socket socket, String host, int port, InetAddress local, int localPort, HttpParams params) throws IOException{
	        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
	        int soTimeout = HttpConnectionParams.getSoTimeout(params);

	        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
	        // A caller-supplied socket must be an SSLSocket, or the cast throws
	        // ClassCastException; with none, an unconnected one comes from createSocket().
	        SSLSocket sslsock = (SSLSocket) ((socket != null) ? socket : createSocket());

	        // Binds locally only when a local address or a positive port is given; a negative port
	        // becomes 0 so the system picks one.
	        if ((local != null) || (localPort > 0)) {
	            // we need to bind explicitly
	            if (localPort < 0)
	                localPort = 0; // indicates "any"

	            InetSocketAddress isa = new InetSocketAddress(local, localPort);
	            sslsock.bind(isa);
	        }

	        // The connect timeout comes from the client params, 30 s for clients set up by
	        // ApiRequestTask, and the read timeout is applied only after connecting.
	        sslsock.connect(remoteAddress, connTimeout);
	        sslsock.setSoTimeout(soTimeout);
	        getHostnameVerifier().verify(host, sslsock);
	        return sslsock;
	    }

		@Override
		public boolean isSecure(Socket socket) {
			// 这里应该设为true
			return true;
		}
		
	  @Override
	  public boolean equals(Object other)
	  {
	      // Any two instances of exactly this class are equal, whatever their contexts, while
	      // subclasses are not; hashCode agrees by returning the class's hash.
	      if ((other != null) && other.getClass().equals(TlsSocketFactory.class))
	          return true;
	     
	      return false;
	  }
	  @Override
	  public int hashCode()
	  {
	      return TlsSocketFactory.class.hashCode();
	  }
	}
