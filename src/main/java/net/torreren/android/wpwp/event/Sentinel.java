package net.torreren.android.wpwp.event;

/**
 * {@link BusHolder} のコンパニオンクラス.
 */
public final class Sentinel {

  /**
   * コンストラクタ.
   */
  private Sentinel() {}

  /**
   * {@link BusHolder} からの生成用コンストラクタ.
   *
   * @param marker 未使用
   */
  public Sentinel(final byte marker) {
    // The marker byte is ignored; this only delegates to the private constructor.
    this();
  }
}
