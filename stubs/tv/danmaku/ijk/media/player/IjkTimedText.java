package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the media player SDK's timed text (subtitle) value, which can't be had here. The
 * stand-in player never delivers one; the type exists for the app's listener signatures.
 */
public final class IjkTimedText {
}
