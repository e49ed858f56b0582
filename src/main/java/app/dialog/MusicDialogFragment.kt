/*
 * The dialog's whole view is a single SeekBar. It starts at BgMusicPlayerManager's current volume
 * and writes each new position straight back to it. The window is pinned to the bottom of the
 * screen.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import app.lantaren.join.BgMusicPlayerManager
import common.dialog.BaseDialogFragment

/**
 * The volume of the room's background music: a bar from 0 to 100 that sets
 * BgMusicPlayerManager's volume as it moves.
 */
class MusicDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val bar = SeekBar(inflater.context)
        // With an id, the bar's position is included in the view state Android saves.
        bar.id = View.generateViewId()
        bar.max = 100
        bar.progress = BgMusicPlayerManager.getVolume()
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so code-made changes reach the player too; a position such as
            // 37 is passed through unchanged as the volume.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                BgMusicPlayerManager.setVolume(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        return bar
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        // Set after super, so bottom gravity replaces whatever the base class applied.
        attributes.gravity = Gravity.BOTTOM
    }
}
