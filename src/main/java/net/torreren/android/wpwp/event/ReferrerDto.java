/*
 * Immutable bus event that carries one install referrer string from the install receiver;
 * equality, hashing and text form all depend only on that string.
 */
package net.torreren.android.wpwp.event;

/**
 * リファラー情報 DTO.
 *
 * <p>インストールリファラーレシーバーからイベントバスへ
 * 送信されるリファラーのイベント.
 */
public final class ReferrerDto {

  /** インストールリファラーデータ. */
  private final String referrerData;

  /**
   * コンストラクタ.
   *
   * @param referrerData インストールリファラーデータ
   */
  public ReferrerDto(final String referrerData) {
    this.referrerData = referrerData;
  }

  public final String getReferrerData() {
    return referrerData;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof ReferrerDto)) {
      return false;
    }

    ReferrerDto that = (ReferrerDto) o;

    // Null-safe comparison: two DTOs whose referrers are both null count as equal.
    if (referrerData != null
        ? !referrerData.equals(that.referrerData) : that.referrerData != null) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // A null referrer hashes to 0, which keeps the hash consistent with the null handling in
    // equals.
    return referrerData != null ? referrerData.hashCode() : 0;
  }

  @Override
  public final String toString() {
    return "ReferrerDTO"
        + "("
        + "referrerData=" + referrerData
        + ")";
  }
}
