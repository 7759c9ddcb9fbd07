/*
 * Request interceptor that enforces Retry-After per request key, with deadlines stored in F0's w
 * map. While a stored deadline is still in the future it answers locally with a synthetic 500
 * response carrying the remaining seconds. Otherwise it forwards the request, and on 429, 500, 502
 * or 503 with a positive numeric Retry-After it stores the current time plus that many seconds.
 */
package com.vungle.warren;

import android.text.TextUtils;
import android.util.Log;

import java.net.ProtocolException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public final class A0_2 implements d7.w_2 {
  public final F0 a;

  public A0_2(F0 a) {
    this.a = a;
  }

  @Override
  public final d7.H_2 a(h7.e_2 chain) throws j7.a_2, ProtocolException {
    d7.D_2 request = chain.e;
    String cacheKey = request.a.d();
    Long retryAfterAt = (Long) a.w.get(cacheKey);

    if (retryAfterAt != null) {
      long now = System.currentTimeMillis();
      long delta = retryAfterAt - now;
      // toSeconds truncates: 1500 ms left gives 1, so the busy response is returned, while 900 ms
      // gives 0, so the entry is dropped and the request is sent.
      long timeToWaitSeconds = TimeUnit.MILLISECONDS.toSeconds(delta);

      // Still inside the server's Retry-After window: answer locally with a busy response
      if (timeToWaitSeconds > 0) {
        d7.G_2 builder = new d7.G_2();
        builder.a = request;
        String retryVal = String.valueOf(timeToWaitSeconds);
        builder.f.a("Retry-After", retryVal);
        builder.c = 500;
        builder.b = d7.A_2.HTTP_1_1;
        builder.d = "Server is busy";

        o7.e_2 buffer = new o7.e_2();
        String jsonError = "{\"Error\":\"Retry-After\"}";
        Charset charset = StandardCharsets.UTF_8;
        d7.x_2 contentType = d7.x_2.c("application/json; charset=utf-8");

        // The charset named in the content type wins; a type without one gets "; charset=utf-8"
        // appended and UTF-8 is used.
        if (contentType != null) {
          Charset c = contentType.a(null);
          if (c == null) {
            contentType = d7.x_2.c(contentType + "; charset=utf-8");
          } else {
            charset = c;
          }
        }

        buffer.W(jsonError, 0, jsonError.length(), charset);
        builder.g = new d7.I_2(contentType, buffer.b, buffer, 0);
        return builder.a();
      }

      // An expired deadline is removed before the request goes out.
      a.w.remove(cacheKey);
    }

    d7.H_2 response = chain.a(request);
    int responseCode = response.c;
    if (responseCode == 429 || responseCode == 500 ||
        responseCode == 502 || responseCode == 503) {
      String retryAfter = response.f.c("Retry-After");
      if (!TextUtils.isEmpty(retryAfter)) {
        try {
          long delta = Long.parseLong(retryAfter);
          // Zero or negative values store nothing; a non-numeric value is only logged. Example:
          // "30" stores now plus 30000 ms.
          if (delta > 0) {
            long timeToWaitMillis = delta * 1000L;
            long futureTimestamp = System.currentTimeMillis() + timeToWaitMillis;
            a.w.put(cacheKey, futureTimestamp);
          }
        } catch (NumberFormatException e) {
          Log.d("com.vungle.warren.F0", "Retry-After value is not an valid value");
        }
      }
    }

    return response;
  }
}
