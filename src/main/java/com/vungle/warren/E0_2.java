/*
 * Request interceptor that adds a "Content-Encoding: gzip" header to requests that have a body.
 * The original body is written once into an in-memory buffer through sink wrappers, and the
 * rebuilt request carries a D0_2 body that replays that buffer with a known length.
 */
package com.vungle.warren;

import java.net.ProtocolException;
import java.util.logging.Logger;

public final class E0_2 implements d7.w_2 {

  // Gzips request bodies that carry no Content-Encoding yet
  @Override
  public final d7.H_2 a(h7.e_2 chain) throws j7.a_2, ProtocolException {
    d7.D_2 request = chain.e;
    if (!(request.d == null) && request.c.c("Content-Encoding") == null) {
      A4.A_2 requestBuilder = request.a();
      ((d7.s_2) requestBuilder.d).g("Content-Encoding", "gzip");
      o7.e_2 buffer = new o7.e_2();
      o7.l_2 sink = new o7.l_2(buffer);
      Logger logger = o7.p_2.a;
      o7.r_2 bufferedSink = new o7.r_2(sink);
      d7.F_2 body = request.d;
      body.d(bufferedSink);
      // Closing the sink flushes everything into the buffer before D0_2 reads its size.
      bufferedSink.close();
      d7.F_2 requestBody = new D0_2(body, buffer);
      // The rebuilt request keeps the original HTTP method.
      String method = request.b;

      requestBuilder.s(method, requestBody);
      return chain.a(requestBuilder.m());
    }
    return chain.a(request);
  }
}
