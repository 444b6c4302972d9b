package net.torreren.android.wpwp.fcm;

import com.android.volley.ac;
import com.android.volley.w;

final class EmptyErrorListener implements w {

  /**
   * One shared stateless instance; request errors are dropped without any handling.
   */
  public static final EmptyErrorListener INSTANCE = new EmptyErrorListener();

  @Override
  public void a(final ac error) {}
}
