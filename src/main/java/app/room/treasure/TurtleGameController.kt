/*
 * Builds and drives a room game panel where seat 0 holds the game master (MC), other occupied
 * seats are players and everyone else is a listener. The local role comes from the seats in
 * refreshSeats. Buttons, a timer label and a three-page flipper (puzzle, clues, answer) are
 * rendered from that role plus the held TurtleGameInfoBean and HGTGame status. Incoming room
 * attributes reach onReceiveMessage, which parses them and calls syncGameState. MC actions such as
 * startGame, addClue, endGame and publishGameInfo change the held process but only emit
 * "edit_game" and "send_msg" events; they never call syncGameState, so the screen changes on the
 * next onReceiveMessage. One Handler carries the one-second timer and the delayed startup tasks,
 * and setListener must be called for any event to leave the class.
 */
package app.room.treasure

import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.common.CacheUtil
import app.common.json.GsonUtil
import deeplink.route.DeepLinkHandler
import app.api.ApiConfigure.EventType
import cn.lannenia.peanut.WebViewActivity
import app.ui.binding.GameContentBinding
import app.ui.binding.GameProcessBinding
import app.ui.binding.LayoutGameHgtInitBinding
import app.ui.binding.ContentGameBinding as LayoutGameHgtPrepareBinding
import app.ui.binding.LayoutHgtAnswerBinding
import app.ui.binding.LayoutHgtCluesBinding
import app.ui.binding.LayoutHgtConundrumBinding
import app.ui.util.createDividerDecoration
import app.ui.util.dpToPx
import app.ui.util.getColor
import app.ui.util.showToast
import app.ui.util.showToastRes
import app.dialog.BeginnerGuideDialog
import app.dialog.DialogHelper
import app.dialog.RoomInfoEditDialog as EditTopicDialog
import app.dialog.NoopDialogListener
import app.dialog.SwitchRoomDialog
import app.dialog.LantaRenConfirmDialog
import app.lantaren.join.SeatLayout
import app.lantaren.join.LantaRenSeatListener
import app.lantaren.ui.OnStaffSelectedListener
import app.lantaren.ui.HgtTestFragment as TurtleGameHostDialog
import app.lantaren.ui.TurtleGameSelectDialog
import app.core.main.account.UserSession
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.im.custom.command.TurtleMVPAttachment
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ChangedInfo
import cn.lannenia.peanut.bean.HGTGame
import cn.lannenia.peanut.bean.TurtleGameInfoBean
import cn.lannenia.peanut.bean.TurtleGameWholeInfoBean
import cn.lannenia.peanut.bean.VRInfoUpdate
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.bean.LantaRenStaffInfo
import cn.lannenia.peanut.message.lantaren.LantaRenActivity
import cn.lannenia.peanut.message.lantaren.game.AudienceCluesAdapter
import cn.lannenia.peanut.message.lantaren.game.MCCluesAdapter
import cn.lannenia.peanut.message.lantaren.turtlegame.dialog.TurtleGameScoreDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * One instance per game panel. Its state (role, game info, process, timer) lives only in memory
 * and is rebuilt from seats and received attributes.
 */
class TurtleGameController(
    private val activity: LantaRenActivity,
    private val roomInfo: LantaRenCombineInfo?,
    private val seatLayout: SeatLayout
) : View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, OnStaffSelectedListener {

    /**
     * Lazily inflated root that every view method writes into, so the panel exists from the first
     * access, not from construction.
     */
    private val rootBinding: GameContentBinding by lazy { GameContentBinding.inflate(activity.layoutInflater) }
    /**
     * Shared by the timer, the beginner-guide post and the count-down post; reset removes all of
     * its callbacks at once.
     */
    private val handler = Handler()
    private var listener: LantaRenSeatListener? = null
    /**
     * Stays listener until refreshSeats finds the current uid on a seat.
     */
    private var role = ROLE_LISTENER
    private var gameInfo: TurtleGameInfoBean? = null
    private var gameProcess: HGTGame? = null
    private var gameBinding: GameProcessBinding? = null
    private var isHost = false
    private var playerCount = 0
    /**
     * Null forces the first timer tick to write the label even when the minute is 0.
     */
    private var lastMinute: Long? = null
    /**
     * Also acts as the "timer running" flag: startTimer does nothing while it is non-zero, and
     * stopTimer sets it back to 0.
     */
    private var elapsedSeconds: Long = 0L
    /**
     * Ticks once a second and rewrites the label only when the whole minute changes. Example:
     * elapsedSeconds 125 gives minutes 2, so the label shows 2 and the MC or player tip is posted
     * once, because the tip sits inside the minute-change check.
     */
    private val timerTask = object : Runnable {
        override fun run() {
            val minutes = elapsedSeconds / 60
            if (lastMinute == null || minutes != lastMinute) {
                lastMinute = minutes
                when {
                    // Minute 0 shows the empty tip text instead of a zero time.
                    lastMinute!! <= 0 -> rootBinding.gamePeopleCountTv.text = activity.getString(R.string.voice_room_game_turtle_empty_tips)
                    else -> rootBinding.gamePeopleCountTv.text = activity.getString(R.string.voice_room_game_turtle_time_format, lastMinute)
                }

                when (minutes) {
                    2L, 5L, 8L -> {
						// Listeners get tipRes 0, which suppresses the message.
						val tipRes = if (role == ROLE_MC) R.string.voice_room_game_mc_tips else if (role == ROLE_PLAYER) R.string.voice_room_game_player_tips else 0
                        if (tipRes != 0) listener?.onEvent("local_msg", activity.getString(tipRes))
                    }
                }
            }
            // Incremented after display, so the first tick shows the value seeded by startTimer.
            // The task then reposts itself until stopTimer removes it.
            elapsedSeconds++
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Receives clicks for help and back (wired in createRootView) and for the edit tip (wired in
     * updateEditTip).
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Only anchors get this listener. Confirming goes on to openLiveRecordDialog.
            R.id.back_iv -> {
                val dialog = LantaRenConfirmDialog(activity)
                dialog.setTitleText(activity.getString(R.string.voice_room_game_turtle_end))
                dialog.setMessageText(activity.getString(R.string.voice_room_game_turtle_close_tips))
                dialog.setMessageCentered(true)
                dialog.setListener(object : NoopDialogListener() {
                    override fun onConfirmed() {
                        super.onConfirmed()
                        openLiveRecordDialog()
                    }
                })
                dialog.display()
            }
            R.id.game_tip_edit_tv -> {
                // Only anchors and managers may edit the room announcement; the current
                // announcement, or an empty string, is passed to the edit dialog.
                if (roomInfo != null && (roomInfo.isAnchor() || roomInfo.isManager())) {
                    DialogHelper.showDialog(activity, activity.supportFragmentManager, EditTopicDialog::class.java.name,
                        DialogHelper.createArgs(ChangedInfo.TYPE_NOTICE, roomInfo.voice_room?.room_announcement.orEmpty(), 300, "编辑房间公告", "修改")
                    )
                } else {
                    showToastRes(R.string.voice_room_game_manage_tip)
                }
            }
            R.id.help_iv -> DeepLinkHandler.handleLink(WebViewActivity.resolve(EventType.TURTLE_GAME_HELP), null)
        }
    }

    /**
     * Only the MC adapter registers this callback. The position check drops clicks on rows that no
     * longer exist.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is MCCluesAdapter && position < adapter.itemCount) {
            val item = adapter.getItem(position) as Clue?
            if (item == null || !item.isPublic) {
                val dialog = LantaRenConfirmDialog(activity)
                dialog.setTitleText(activity.getString(R.string.voice_room_game_turtle_clue))
                dialog.setMessageText(activity.getString(R.string.warn_and_confirm))
                dialog.setListener(object : NoopDialogListener() {
                    override fun onConfirmed() {
                        super.onConfirmed()
                        addClue(position)
                    }
                })
                dialog.display()
            }
        }
    }

    /**
     * Attached only while refreshButtons sees at least two occupied seats.
     */
    private val startListener = View.OnClickListener { startGame() }
    private val applySeatListener = View.OnClickListener {
        if (role == ROLE_LISTENER) listener?.onEvent("apply_seat", null)
        else showToastRes(R.string.voice_room_game_apply_tip)
    }

    /**
     * Requires at least 120 counted seconds. Because startTimer seeds the count from startTime, a
     * game started 90 s ago gets the toast even if the panel was just opened.
     */
    private val endListener = View.OnClickListener {
        if (elapsedSeconds < 120) {
            showToast("游戏时间不可少于120秒")
        } else {
            val dialog = LantaRenConfirmDialog(activity)
            dialog.setTitleText(activity.getString(R.string.voice_room_game_turtle_game_over_confirm))
            dialog.setMessageText(activity.getString(R.string.warn_and_confirm))
            dialog.setListener(object : NoopDialogListener() {
                override fun onConfirmed() {
                    super.onConfirmed()
                    endGame()
                }
            })
            dialog.display()
        }
    }

    /**
     * The MVP picker. A held MC who is not the process's hostId is refused with a toast; every
     * other role may open it.
     */
    private val scoreListener = View.OnClickListener {
        if (gameInfo == null || gameProcess == null) return@OnClickListener
        if (role == ROLE_MC && gameProcess?.hostId != UserSession.getUid()) {
            showToastRes(R.string.voice_room_game_turtle_score_tip)
            return@OnClickListener
        }

        // Bundles the game info, the process and every seated user except seat 0 for the score
        // dialog. Type 1 marks the MC and 0 anyone else, and the result comes back through
        // onStaffSelected.
        try {
            val data = TurtleGameWholeInfoBean()
            data.turtleGameInfoBean = gameInfo
            data.hgtGame = gameProcess
            val seats = seatLayout.getSeats()
            if (!seats.isNullOrEmpty()) {
				val userList = ArrayList<LantaRenStaffInfo>()
                for (seat in seats) {
                    // Skips empty seats and the MC's seat 0.
                    if (seat?.user == null || seat.index == 0) continue
                    val staff = LantaRenStaffInfo()
                    seat.user?.let {
						staff.setAvatar(it.avatar)
						staff.setNickName(it.nick)
						staff.setMicrophoneOrder(seat.index)
						staff.setUid(it.uid)
						userList.add(staff)
                    }
                }
                // The list is set only when seats exist; otherwise the data carries no player
                // list.
                data.setList(userList)
			}
			val type = if (role == ROLE_MC) 1 else 0
			TurtleGameScoreDialog.show(activity, type, data, activity.supportFragmentManager, this@TurtleGameController)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

    /**
     * Lazy so the select dialog always gets the same listener instance; a selection is published
     * for the whole room.
     */
    private val gameSelectListener by lazy {
        object : TurtleGameSelectDialog.OnGameSelectedListener {
            override fun onGameSelected(bean: TurtleGameInfoBean) {
                publishGameInfo(bean)
            }
        }
    }

    /**
     * Does nothing without a live record id, because the select dialog is keyed by it.
     */
    private val liveRecordListener = View.OnClickListener {
        val recordId = roomInfo?.live_record?.live_record_id ?: return@OnClickListener
        try {
			TurtleGameSelectDialog.show(recordId, activity.supportFragmentManager, gameSelectListener)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

    /**
     * Wires help and, for anchors only, back. It sets the initial buttons and shows the rule page
     * in the content frame. Detaching the root calls reset, which stops the timer and cancels the
     * posted tasks below.
     */
    fun createRootView(): View {
        rootBinding.helpIv.setImageResource(R.drawable.ic_turtle_help)
        rootBinding.helpIv.setOnClickListener(this)

        if (roomInfo?.isAnchor() == true) {
            rootBinding.backIv.setImageResource(R.drawable.ic_turtle_close)
            rootBinding.backIv.setOnClickListener(this)
        }

        refreshButtons()
        rootBinding.gameContentFl.addView(createRuleView())
        rootBinding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                reset()
                v.removeOnAttachStateChangeListener(this)
            }
            override fun onViewAttachedToWindow(v: View) {}
        })

        // Posted so it runs after the current call returns. The guide opens unless the
        // KEY_BEGINNER flag is stored true.
        handler.post(object : Runnable {
            override fun run() {
                if (!CacheUtil.getBoolean("KEY_BEGINNER")) {
                    DialogManager.showDialog(activity, BeginnerGuideDialog::class.java, null)
                }
            }
        })

        // Emits "count_down" once, 20 s after creation, unless reset runs first.
        handler.postDelayed({ listener?.onEvent("count_down", null) }, 20000)
        return rootBinding.root
    }

    /**
     * Shows the puzzle text and name of the held gameInfo. With no info the layout keeps its own
     * contents.
     */
    fun createPrepareView(): View {
        val prepareBinding = LayoutGameHgtPrepareBinding.inflate(activity.layoutInflater)
        gameInfo?.let {
            prepareBinding.contentTv.text = it.getConundrum()
            prepareBinding.contentTv.movementMethod = ScrollingMovementMethod.getInstance()
            prepareBinding.gameNameTv.text = it.getName()
        }
        return prepareBinding.root
    }

    /**
     * Rule page shown before any game; only scrolling is set up.
     */
    fun createRuleView(): View {
        val ruleBinding = LayoutGameHgtInitBinding.inflate(activity.layoutInflater)
        ruleBinding.contentTv.movementMethod = ScrollingMovementMethod.getInstance()
        return ruleBinding.root
    }

    /**
     * Builds the tabbed process view on first use and then syncs pages, tabs and clue visibility
     * with the held process. Both the info and the process must be present.
     */
    private fun refreshGameView() {
        if (gameInfo == null || gameProcess == null) return
        val binding = gameBinding ?: return

        rootBinding.gameTipEditTv.visibility = View.GONE
        binding.gameNameTv.text = gameInfo!!.getName()

        // An empty flipper means this binding is new. Pages are added in the order puzzle, clues,
        // answer, which matches both the radio mapping below and the showProcessPage indexes.
        if (binding.viewFlipper.childCount == 0) {
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                // Dropping the binding on detach stops later refreshes from writing into a view
                // that is gone; syncGameState then inflates a fresh one.
                override fun onViewDetachedFromWindow(v: View) {
                    binding.root.removeOnAttachStateChangeListener(this)
                    gameBinding = null
                }
            })

            binding.titleRg.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_answer -> {
                        binding.viewFlipper.displayedChild = 2
                    }
                    R.id.rb_clues -> {
                        binding.viewFlipper.displayedChild = 1
                        // Opening the clues page clears the dot that updateTabs sets for unseen
                        // clues.
                        binding.redView.visibility = View.GONE
                    }
                    R.id.rb_conundrum -> {
                        binding.viewFlipper.displayedChild = 0
                    }
                }
            }

            binding.viewFlipper.addView(LayoutHgtConundrumBinding.inflate(activity.layoutInflater).apply {
                conundrumTv.text = gameInfo?.getConundrum()
                conundrumTv.movementMethod = ScrollingMovementMethod.getInstance()
            }.root)

            binding.viewFlipper.addView(LayoutHgtCluesBinding.inflate(activity.layoutInflater).apply {
                conundrumRv.addItemDecoration(createDividerDecoration(activity, 5, true))
                // The adapter is fixed when the page is built: the MC gets the clickable one,
                // everyone else the read-only one. setRole clears the frame during answering so
                // the page is rebuilt after an MC change.
                conundrumRv.adapter = if (role == ROLE_MC) MCCluesAdapter().also { it.onItemChildClickListener = this@TurtleGameController } else AudienceCluesAdapter()
            }.root)

            binding.viewFlipper.addView(LayoutHgtAnswerBinding.inflate(activity.layoutInflater).apply {
                answerTv.text = gameInfo?.getAnswer()
                answerTv.movementMethod = ScrollingMovementMethod.getInstance()
            }.root)
        }

        val gameProcess = this.gameProcess
        // The MC sees all three pages. Others see pages up to the status, e.g. status 1 reveals
        // puzzle and clues but not the answer.
        when (role) {
            ROLE_MC -> {
                showProcessPage(0)
                showProcessPage(1)
                showProcessPage(2)
            }
            else -> {
                if (gameProcess != null && gameProcess.status >= 2) showProcessPage(2)
                if (gameProcess != null && gameProcess.status >= 1) showProcessPage(1)
                if (gameProcess != null && gameProcess.status >= 0) showProcessPage(0)
            }
        }

        // Safe to unwrap because the method returned early when the process was null.
        updateTabs(gameProcess!!.status)

        val clues = gameInfo!!.getClues()
        if (!clues.isNullOrEmpty()) {
            val recyclerView = binding.root.findViewById<RecyclerView>(R.id.conundrum_rv)
            if (recyclerView != null) {
                val adapter = recyclerView.adapter as? BaseQuickAdapter<*, *>
                if (adapter != null) {
                    // Clue rows are created only once per adapter; later calls only flip their
                    // public flags.
                    if (adapter.itemCount == 0) {
                        val clueList = ArrayList<Clue>()
                        for (clueText in gameInfo!!.getClues()!!) {
                            clueList.add(Clue(clueText))
                        }
                        @Suppress("UNCHECKED_CAST")
                        (adapter as BaseQuickAdapter<Clue, *>).replaceData(clueList)
                    }

                    // Public indices come from the process, except in the answer state, where
                    // every clue index 0..n-1 is treated as public.
                    var publicIndices = gameProcess.clues
                    if (gameProcess.status == STATUS_ANSWER) {
                        publicIndices = ArrayList<Int>()
                        for (i in 0 until gameInfo!!.getClues()!!.size) {
                            publicIndices.add(i)
                        }
                    }

                    if (!publicIndices.isNullOrEmpty()) {
                        for (index in publicIndices) {
                            // Indices beyond the adapter's rows are skipped rather than thrown on.
                            if (adapter.data.size > index) {
                                @Suppress("UNCHECKED_CAST")
                                (adapter as BaseQuickAdapter<Clue, *>).data[index].`public` = true
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the tab and the page at the same index visible. A missing child throws, and the
     * exception is only printed.
     */
    private fun showProcessPage(index: Int) {
        val binding = gameBinding
        if (binding != null) {
            try {
                binding.titleRg.getChildAt(index).visibility = View.VISIBLE
                binding.viewFlipper.getChildAt(index).visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Picks the tab to show. No checked tab (-1) means the puzzle tab. Once a tab is checked,
     * status 1 targets clues, 2 targets the answer, 0 the puzzle, and anything else -1.
     */
    private fun updateTabs(status: Int) {
        val binding = gameBinding ?: return
        val checkedId = binding.titleRg.checkedRadioButtonId
        var targetId = R.id.rb_conundrum
        var checkId = if (checkedId == -1) R.id.rb_conundrum else checkedId
        if (checkedId != -1 && status != 0) {
            targetId = when (status) {
                1 -> R.id.rb_clues
                2 -> R.id.rb_answer
                else -> -1
            }
        }
        // Example: status 1 while the puzzle tab is open sets the dot and keeps the puzzle tab;
        // status 2 always switches to the answer tab.
        if (targetId == R.id.rb_clues && checkedId != R.id.rb_clues) {
            // New clues while another tab is open: mark the clues tab instead of switching
            binding.redView.visibility = View.VISIBLE
        } else {
            binding.redView.visibility = View.GONE
            checkId = targetId
        }
        // Resource ids are positive, so the -1 target checks nothing and leaves the flipper
        // unchanged.
        if (checkId > 0) {
            binding.titleRg.check(checkId)
        }
        when (checkId) {
            R.id.rb_answer -> binding.viewFlipper.displayedChild = 2
            R.id.rb_clues -> binding.viewFlipper.displayedChild = 1
            R.id.rb_conundrum -> binding.viewFlipper.displayedChild = 0
        }
    }

    /**
     * Sets the small button and the large image from status and role. A tag of true means an MVP
     * was already chosen in onStaffSelected; the answer state honours it, and the other two states
     * clear it.
     */
    private fun refreshButtons() {
        val process = gameProcess
        val button = rootBinding.buttonLittle
        val image = rootBinding.buttonLarge

        if (process != null) {
            when (process.status) {
                STATUS_NOT_BEGIN -> {
					if (role == ROLE_MC) {
						button.visibility = View.VISIBLE
						button.setImageResource(R.drawable.ic_turtle_live)
						button.setOnClickListener(liveRecordListener)
						image.visibility = View.VISIBLE
						// playerCount includes seat 0, so at most one occupied seat leaves start
						// disabled with no listener; e.g. three occupied seats enable it.
						image.setImageResource(if (playerCount - 1 <= 0) R.drawable.ic_turtle_start_disable else R.drawable.ic_turtle_start)
						image.setOnClickListener(if (playerCount - 1 <= 0) null else startListener)
					} else {
						button.visibility = View.GONE
						button.setImageResource(0)
						button.setOnClickListener(null)
						image.visibility = View.VISIBLE
						// Listeners can apply for a seat; players only see a "not begun" image.
						image.setImageResource(if (role == ROLE_LISTENER) R.drawable.ic_turtle_apply_big else R.drawable.ic_turtle_not_begin_big)
						image.setOnClickListener(if (role == ROLE_LISTENER) applySeatListener else null)
					}
					rootBinding.buttonLittle.tag = null
				}
                STATUS_ANSWERING -> {
					if (role == ROLE_MC) {
						button.visibility = View.VISIBLE
						button.setImageResource(R.drawable.ic_turtle_live)
						button.setOnClickListener(liveRecordListener)
						image.visibility = View.VISIBLE
						image.setImageResource(R.drawable.ic_turtle_end_big)
						image.setOnClickListener(endListener)
					} else {
						button.visibility = View.GONE
						button.setImageResource(0)
						button.setOnClickListener(null)
						image.visibility = View.GONE
						image.setImageResource(0)
						image.setOnClickListener(null)
					}
					rootBinding.buttonLittle.tag = null
				}
                STATUS_ANSWER -> {
					if (role == ROLE_MC) {
						button.visibility = if (button.tag == true) View.GONE else View.VISIBLE
						button.setImageResource(R.drawable.ic_turtle_mvp)
						button.setOnClickListener(scoreListener)
						image.visibility = View.VISIBLE
						image.setImageResource(R.drawable.ic_turtle_select_game)
						image.setOnClickListener(liveRecordListener)
					} else {
						button.visibility = if (button.tag == true) View.GONE else View.VISIBLE
						button.setImageResource(R.drawable.ic_turtle_mvp)
						button.setOnClickListener(scoreListener)
						image.visibility = View.VISIBLE
						image.setImageResource(R.drawable.ic_turtle_game_over)
						image.setOnClickListener(null)
					}
				}
            }
        } else {
            button.visibility = View.GONE
            image.visibility = View.VISIBLE
            var icon = R.drawable.ic_turtle_not_begin_big
            var listener: View.OnClickListener? = null
            if (role == ROLE_MC) {
                icon = R.drawable.ic_turtle_select_game
                listener = liveRecordListener
            } else if (role == ROLE_LISTENER) {
                icon = R.drawable.ic_turtle_apply_big
                listener = applySeatListener
            }
            image.setImageResource(icon)
            image.setOnClickListener(listener)
        }
    }

    /**
     * Requests layout only when the margin actually changes.
     */
    fun setTopMargin(margin: Int) {
        val guide = rootBinding.topGuide
        val params = guide.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (margin != params.topMargin) {
            params.topMargin = margin
            rootBinding.topGuide.requestLayout()
        }
    }

    /**
     * Recounts occupied seats and sets isHost when seat 0 is occupied. The role comes from
     * whichever seat holds the current uid, so a uid not on any seat means listener.
     */
    fun refreshSeats(isOnQueue: Boolean) {
        val seats = seatLayout.getSeats()
        if (seats.isNullOrEmpty()) return

        playerCount = 0
        isHost = false
        var role = ROLE_LISTENER

        for (seat in seats) {
            if (seat == null) continue
            if (seat.isOn) {
                playerCount++
                if (seat.index == 0) {
                    isHost = true
                }
            }
            // Seat 0 is the game master's seat
            if (seat.user != null && seat.user!!.uid == UserSession.getUid()) {
                role = if (seat.index == 0) ROLE_MC else ROLE_PLAYER
            }
        }

        setRole(role)
        refreshPlayerCount()
        refreshButtons()
        // The waiting label is shown only while seat 0 is occupied and no game has started.
        showWaitingTip(isHost && (gameProcess == null || gameProcess!!.status == STATUS_NOT_BEGIN))
    }

    /**
     * Returns false when the role is unchanged. A change involving the MC re-syncs the view,
     * because the clue adapter and visible pages depend on the MC role.
     */
    fun setRole(newRole: Int): Boolean {
        if (role == newRole) return false

        val oldRole = role
        role = newRole

        if (gameProcess == null || gameInfo == null) {
            refreshButtons()
        } else if (oldRole == ROLE_MC || newRole == ROLE_MC) {
            if (gameProcess!!.status == STATUS_ANSWERING) {
                // During answering the frame is cleared so syncGameState inflates a new process
                // view and builds the adapter for the new role.
                rootBinding.gameContentFl.removeAllViews()
            }
            syncGameState()
        } else {
            refreshButtons()
        }

        updateEditTip()
        // Opens the host introduction unless the HGT_TEST flag is stored true.
        if (role == ROLE_MC && !CacheUtil.getBoolean("HGT_TEST")) {
            DialogManager.showDialog(activity, TurtleGameHostDialog::class.java, null)
        }
        return true
    }

    fun showMcLocalTip() {
        if (role == ROLE_MC) {
            listener?.onEvent("local_msg", activity.getString(R.string.voice_room_game_turtle_mc_local_tip))
        }
    }

    fun showNonAnchorLocalTip() {
        if (roomInfo == null || !roomInfo.isAnchor()) {
            listener?.onEvent("local_msg", activity.getString(R.string.voice_room_game_turtle_local_tip))
        }
    }

    /**
     * The intent extra is overwritten with false so later calls on the same intent do not apply
     * again.
     */
    fun checkAutoJoin() {
        if (role == ROLE_LISTENER && activity.intent != null) {
            val shouldJoin = activity.intent.getBooleanExtra("auto_join_game", false)
            if (shouldJoin) {
                activity.intent.putExtra("auto_join_game", false)
                listener?.onEvent("apply_seat", null)
            }
        }
    }

    /**
     * Hides the MVP button and tags it true so refreshButtons keeps it hidden in the answer state.
     * Only the MC broadcasts the MVP attachment.
     */
    override fun onStaffSelected(reward: String?, staff: LantaRenStaffInfo?) {
        val littleButton = rootBinding.buttonLittle
        littleButton.visibility = View.GONE
        littleButton.setImageResource(0)
        littleButton.tag = true
        littleButton.setOnClickListener(null)

        if (role == ROLE_MC && staff != null) {
            listener?.onEvent("send_mvp_msg", TurtleMVPAttachment().apply {
                avatar = staff.getAvatar()
                nick_name = staff.getNickName()
                uid = staff.getUid()
                this.reward = reward
                desc = activity.getString(R.string.voice_room_game_turtle_msg_mvp, staff.getNickName())
            })
        }
    }

    fun getListener(): LantaRenSeatListener? = listener

    fun setListener(listener: LantaRenSeatListener) {
        this.listener = listener
    }

    /**
     * The key picks the attribute. The substring checks skip payloads without a game, such as the
     * "{}" written by clearTurtleInfo. A parse that yields null returns without touching the held
     * value.
     */
    fun onReceiveMessage(attachment: Map.Entry<String, String>) {
        when (attachment.key) {
            "turtle_info" -> {
                val dataStr = attachment.value
                if (dataStr.contains("conundrum")) {
                    gameInfo = GsonUtil.fromJson(attachment.value, TurtleGameInfoBean::class.java) ?: return
                    syncGameState()
                }
            }
            "turtle_game" -> {
                if (attachment.value.contains("gid")) {
                    gameProcess = GsonUtil.fromJson(attachment.value, HGTGame::class.java) ?: return
                    syncGameState()
                }
            }
        }
    }

    /**
     * Called on detach; afterwards the timer is stopped and no posted task remains.
     */
    fun reset() {
        stopTimer()
        handler.removeCallbacksAndMessages(null)
        playerCount = 0
    }

    /**
     * Anchors only: writes empty objects for both attributes. This class's own onReceiveMessage
     * ignores them, so the held info and process are not replaced locally.
     */
    fun clearTurtleInfo() {
        if (roomInfo != null && roomInfo.isAnchor()) {
            val roomInfo = LinkedHashMap<String, String>()
            roomInfo["turtle_info"] = JSONObject().toString()
            roomInfo["turtle_game"] = JSONObject().toString()
            listener?.onEvent("edit_game", roomInfo)
        }
    }

    /**
     * Applies the held state to the view only when the process belongs to the held info. If game
     * id or turtle id differ, nothing is refreshed, buttons included, until a matching pair
     * arrives.
     */
    private fun syncGameState() {
        val process = gameProcess
        val info = gameInfo
        if (process == null || info == null || process.gameId != info.getGame_id()) {
			return
		}
		if (process.turtleId != info.getTurtle_id()) {
            return
        }
        when (process.status) {
			STATUS_NOT_BEGIN -> {
				refreshPlayerCount()
				rootBinding.gameContentFl.removeAllViews()
				rootBinding.gameContentFl.addView(createPrepareView())
				showWaitingTip(isHost)
			}
			STATUS_ANSWERING, STATUS_ANSWER -> {
				// Keeps the existing process view if the frame still holds it; otherwise replaces
				// the frame contents with a new binding.
				if (rootBinding.gameContentFl.findViewById<ViewGroup?>(R.id.game_process_container) == null) {
					rootBinding.gameContentFl.removeAllViews()
					gameBinding = GameProcessBinding.inflate(activity.layoutInflater)
					rootBinding.gameContentFl.addView(gameBinding!!.root)
				}
				showWaitingTip(false)
				refreshGameView()
				// Answering starts the timer, which does nothing if it is already running; the
				// answer state stops it and zeroes the count.
				if (gameProcess!!.status == STATUS_ANSWERING) {
					startTimer()
				} else {
					stopTimer()
				}
			}
			else -> {}
		}
		refreshButtons()
	}

    /**
     * Moves the game to answering with a fresh startTime, cleared endTime and current seat list,
     * then broadcasts it. The local view waits for the echoed attribute.
     */
    private fun startGame() {
        if (gameInfo == null || gameProcess == null) {
            return
        }

        val game = gameProcess!!
        game.status = STATUS_ANSWERING
        val currentTime = System.currentTimeMillis()
        game.startTime = currentTime
        game.endTime = 0L
        fillPlayers(game)
        // updateTime never goes backwards: with a stored 5000 and a clock of 4000 it stays 5000; a
        // missing value counts as 1.
        game.updateTime = Math.max(currentTime, game.updateTime ?: 1L)
        val roomInfo = LinkedHashMap<String, String>()
        roomInfo["turtle_game"] = GsonUtil.objToJsonString(gameProcess)
        listener?.onEvent("edit_game", roomInfo)
        listener?.onEvent("send_msg", activity.getString(R.string.voice_room_game_turtle_msg_start, gameInfo!!.getName()))
    }

    /**
     * Appends the clicked index to the public clues and keeps the status at answering. The chat
     * message is sent only if the index exists in the clue list.
     */
    private fun addClue(index: Int) {
        if (gameInfo == null || gameProcess == null) {
            return
        }

        val game = gameProcess!!
        val roomInfo = LinkedHashMap<String, String>()
        game.status = STATUS_ANSWERING
        val currentTime = System.currentTimeMillis()
        game.updateTime = Math.max(currentTime, game.updateTime ?: 1L)
        game.endTime = 0L
        if (game.clues == null) {
            game.clues = ArrayList<Int>()
        }
        game.clues!!.add(index)
        fillPlayers(game)
        roomInfo["turtle_game"] = GsonUtil.objToJsonString(gameProcess)
        listener?.onEvent("edit_game", roomInfo)

        if ((gameInfo!!.getClues()?.size ?: 0) > index) {
            listener?.onEvent("send_msg", activity.getString(R.string.voice_room_game_turtle_msg_clue, gameInfo!!.getClues()!![index]))
        }
    }

    /**
     * Sets the answer state with an end time and appends every clue index 0..n-1 to the existing
     * list before broadcasting.
     */
    private fun endGame() {
        if (gameInfo == null || gameProcess == null) {
            return
        }

        val game = gameProcess!!
        val roomInfo = LinkedHashMap<String, String>()
        game.status = STATUS_ANSWER
        val currentTime = System.currentTimeMillis()
        game.endTime = currentTime
        game.updateTime = Math.max(currentTime, game.updateTime ?: 1L)
        if (game.clues == null) {
            game.clues = ArrayList<Int>()
        }

        for (i in 0 until (gameInfo!!.getClues()?.size ?: 0)) {
            game.clues!!.add(i)
        }

        fillPlayers(game)
        roomInfo["turtle_game"] = GsonUtil.objToJsonString(gameProcess)
        listener?.onEvent("edit_game", roomInfo)
        listener?.onEvent("send_msg", activity.getString(R.string.voice_room_game_turtle_msg_over))
    }

    /**
     * Creates a not-begun process for the chosen game, with the current user as host, and sends
     * info and process together in one map so receivers can match them.
     */
    fun publishGameInfo(info: TurtleGameInfoBean) {
        val roomInfo = LinkedHashMap<String, String>()
        val game = HGTGame()
        game.gameId = info.getGame_id()
        game.turtleId = info.getTurtle_id()
        game.hostId = UserSession.getUid()
        game.status = STATUS_NOT_BEGIN
        game.updateTime = System.currentTimeMillis()
        roomInfo["turtle_info"] = GsonUtil.objToJsonString(info)
        roomInfo["turtle_game"] = GsonUtil.objToJsonString(game)
        listener?.onEvent("edit_game", roomInfo)
        listener?.onEvent("send_msg", activity.getString(R.string.voice_room_game_turtle_msg_begin, info.getName()))
    }

    /**
     * Replaces the player list with the uids on seats other than 0, and takes hostId from seat 0.
     * With no seats the previous values stay.
     */
    private fun fillPlayers(gameProcess: HGTGame) {
        val seats = seatLayout.getSeats()
        if (!seats.isNullOrEmpty()) {
            gameProcess.players = ArrayList<Long>()

            for (seat in seats) {
                if (seat?.user == null) continue

                if (seat.index == 0) {
                    gameProcess.hostId = seat.user!!.uid
                } else {
                    gameProcess.players!!.add(seat.user!!.uid)
                }
            }
        }
    }

    /**
     * While answering, the timer owns the label; otherwise the timer stops and the label shows the
     * occupied-seat count.
     */
    private fun refreshPlayerCount() {
        if (gameProcess != null && gameProcess!!.status == STATUS_ANSWERING) {
            startTimer()
        } else {
            stopTimer()
            rootBinding.gamePeopleCountTv.text = activity.getString(R.string.voice_room_game_turtle_play_count, playerCount)
        }
    }

    /**
     * Seeds the count from startTime so a reopened panel resumes. Example: started 150000 ms ago
     * gives 150 s and a label of 2 minutes. A start in the future is clamped to 0.
     */
    private fun startTimer() {
        if (elapsedSeconds != 0L) {
            return
        }
        if ((gameProcess?.startTime ?: 0L) > 0L) {
            val currentTime = System.currentTimeMillis()
            elapsedSeconds = Math.max(currentTime - gameProcess!!.startTime!!, 0L) / 1000
        }
        handler.post(timerTask)
    }

    /**
     * Zeroing both fields lets the next startTimer reseed, and makes the next tick rewrite the
     * label.
     */
    private fun stopTimer() {
        handler.removeCallbacks(timerTask)
        elapsedSeconds = 0L
        lastMinute = null
    }

    /**
     * The edit tip is shown only to an MC who is also anchor or manager, and only before a game is
     * running.
     */
    private fun updateEditTip() {
        if ((gameInfo == null || gameProcess == null || gameProcess!!.status == STATUS_NOT_BEGIN)
            && roomInfo != null && (roomInfo.isAnchor() || roomInfo.isManager()) && role == ROLE_MC
        ) {
            rootBinding.gameTipEditTv.visibility = View.VISIBLE
            rootBinding.gameTipEditTv.setOnClickListener(this)
        } else {
            rootBinding.gameTipEditTv.visibility = View.GONE
            rootBinding.gameTipEditTv.setOnClickListener(null)
        }
    }

    /**
     * Needs both a voice room and a live record; the switch dialog gets the room update and the
     * type flag true.
     */
    private fun openLiveRecordDialog() {
        val lantaRen = roomInfo?.voice_room ?: return
        val liveRecord = roomInfo.live_record ?: return
        val data = VRInfoUpdate(liveRecord.live_record_id, lantaRen.voice_room_id, "NORMAL")
        val bundle = bundleOf("object" to data, "type" to true)
        DialogManager.showDialog(activity, SwitchRoomDialog::class.java, bundle)
    }

    /**
     * Works only when seatLayout is a SeatContainer whose container sits in a ConstraintLayout.
     * The state_tv lookup keeps a single label and removes it when hidden.
     */
    private fun showWaitingTip(show: Boolean) {
        val container = (if (seatLayout is SeatContainer) seatLayout.seatContainer else null) ?: return
        val constraintLayout = container.parent as? ConstraintLayout ?: return
        val stateView = constraintLayout.findViewById<View>(R.id.state_tv)

        if (show && stateView == null) {
            val stateTextView = TextView(activity)
            stateTextView.text = "等待玩家上麦"
            stateTextView.gravity = Gravity.CENTER
            stateTextView.id = R.id.state_tv
            stateTextView.setTextColor(getColor(activity, R.color.g8))
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 10 dp.
            stateTextView.setTextSize(1, 10f)
            stateTextView.setBackgroundResource(R.drawable.bg_f4f4f4_13)
            // -2 is WRAP_CONTENT. The label sits just above the seat container, placed towards its
            // end by the 0.85 horizontal bias.
            val layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
				bottomToTop = container.id
				startToStart = container.id
				endToEnd = container.id
				bottomMargin = dpToPx(5)
				horizontalBias = 0.85f
			}
			constraintLayout.addView(stateTextView, layoutParams)
		} else if (!show && stateView != null) {
            constraintLayout.removeView(stateView)
        }
    }

    companion object {
        // Own role in the room: on seat 0, not on a seat, or on another seat
        private const val ROLE_MC = 1
        private const val ROLE_LISTENER = 2
        private const val ROLE_PLAYER = 3

        // HGTGame.status values
        private const val STATUS_NOT_BEGIN = 0
        private const val STATUS_ANSWERING = 1
        private const val STATUS_ANSWER = 2
    }
}
