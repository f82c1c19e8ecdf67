/*
 * Stand-in for the vendor build of ijkplayer's tv.danmaku.ijk.media.player.IjkTimedText (not served
 * by any registry here). The app names only the type (mediasdk.api.OnTimedTextListener); no timed-text
 * listener is ever set, so no member is called.
 */
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
}
