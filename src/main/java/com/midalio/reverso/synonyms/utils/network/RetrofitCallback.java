package com.midalio.reverso.synonyms.utils.network;

/**
 * Callback for request results.
 */
public interface RetrofitCallback
{
  /**
   * The id lets one callback tell apart several requests.
   */
  String onSuccess(Object result, int id);

  void onFailure(Throwable t);
}
