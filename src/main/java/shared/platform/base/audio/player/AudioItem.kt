package shared.platform.base.audio.player

/** One sound an audio player plays: where it is (url or file path). */
class AudioItem(val url: String)
