/*
 * Declares two no-argument notifications, one for readiness and one for an error.
 */
package app.dispatch;

public abstract interface AdvertisingCallback
{
  public abstract void onReady();

  public abstract void onError();
}
