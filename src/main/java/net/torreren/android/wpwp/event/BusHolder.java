package net.torreren.android.wpwp.event;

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
  private static com.a.a.b_2 bus
      = new com.a.a.b_2();

  /**
   * デフォルトシングルトンバスを取得する.
   *
   * @return bus
   */
  public static final com.a.a.b_2 getBus() {
    // This class only assigns the field in its initializer, so every caller gets the same bus.
    return bus;
  }
}
