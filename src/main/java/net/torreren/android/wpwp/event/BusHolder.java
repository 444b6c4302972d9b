/*
 * Keeps one process-wide Otto Bus, created when the class loads, and getBus returns that same
 * instance to every caller.
 */
package net.torreren.android.wpwp.event;

import com.squareup.otto.Bus;

/**
 * イベントバスを保持するクラス.
 */
public final class BusHolder {

  /**
   * コンパニオンインスタンス.
   */
  public static final Sentinel instance = new Sentinel((byte) 0);

  /**
   * デフォルトシングルトンバス.
   */
  private static Bus bus
      = new Bus();

  /**
   * デフォルトシングルトンバスを取得する.
   *
   * @return bus
   */
  public static final Bus getBus() {
    return bus;
  }
}
