/*
 * Error type in the "GMA" domain with two factories, for an ad that is not loaded and for missing
 * query metadata. Each puts the metadata's a and b fields and the message into the argument array.
 */
package com.unity3d.scar.adapter.common;

public final class a_2 extends g_2 {
  public static a_2 a(H5.c_2 adMetadata) {
    String message = v4.e_2.h("Cannot show ad that is not loaded for placement ", adMetadata.a);
    Object[] arg = new Object[] {adMetadata.a, adMetadata.b, message};
    return new a_2(b_2.AD_NOT_LOADED_ERROR, message, arg);
  }

  public static a_2 b(H5.c_2 adMetadata) {
    String message = v4.e_2.h("Missing queryInfoMetadata for ad ", adMetadata.a);
    Object[] arg = new Object[] {adMetadata.a, adMetadata.b, message};
    return new a_2(b_2.QUERY_NOT_FOUND_ERROR, message, arg);
  }

  public a_2(Enum errorCode, String message, Object[] args) {
    super(errorCode, message, args);
  }

  @Override
  public final String getDomain() {
    return "GMA";
  }
}
