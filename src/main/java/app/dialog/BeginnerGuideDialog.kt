/*
 * Shows a fixed, branching beginner guide in a centered dialog that cannot be cancelled. Each step
 * has text and up to two image buttons, and each button holds the list position of the step it
 * leads to. renderStep stores the current step as the root view's tag, and both click listeners
 * read that tag to pick the next step. An out-of-range index on the left button closes the dialog,
 * while on the right button it does nothing. Opening the guide writes a cache flag and sends a
 * view event before the first step is drawn.
 */
package app.dialog

import cn.lannenia.peanut.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.common.CacheUtil
import common.dialog.BaseDialogFragment
import app.common.track.EventTracker
import app.ui.binding.LayoutDialogBeginnerBinding

class BeginnerGuideDialog : BaseDialogFragment() {
    /**
     * Set only in onCreateView, so any binding read before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: LayoutDialogBeginnerBinding
    private val binding get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do nothing, so the guide ends only through the skip
        // button or a left button with no next step.
        isCancelable = false
    }

    override fun onWindowAttributesChanged(attributes: WindowManager.LayoutParams) {
        super.onWindowAttributesChanged(attributes)
        // Gravity is changed after super so the base handling cannot overwrite it, which keeps the
        // window centered.
        attributes.gravity = Gravity.CENTER
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutDialogBeginnerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is written as soon as the view exists, so skipping the guide still counts as
        // having seen it.
        CacheUtil.put("KEY_BEGINNER", true)
        EventTracker.trackView(context, -2, 25)
        binding.skip.setOnClickListener {
            EventTracker.trackClick(context, -203, 25)
            dismiss()
        }
        // step1 is kept as its own value so it can be rendered first. Its left button goes to
        // position 3 and its right button goes to position 1.
        val step1 = StepInfo("hi，可爱的新朋友~\n之前有玩过海龟汤吗？", R.drawable.beginner_btn_played, 3, R.drawable.beginner_btn_new, 1)
        // Positions form a path: left from step1 goes 3→4, and right goes 1→2→4, so both branches
        // join at 4. From 5 the buttons lead to 6 or 7, with 6 going on to 7. From 7 they lead to
        // 8 or 9, with 8 going on to 9. From 9 they lead to 10 or 11, with 10 going on to 11. Then
        // 11 goes to 12, and 12's left index of -1 ends the guide.
        val stepList = listOf<StepInfo>(
            step1,
            StepInfo("海龟汤是一个风靡全球的解密推理游戏，只要有一个主持人和一个玩家就可以开局", R.drawable.beginner_btn_next, 2, 0, -1),
            StepInfo("玩家需要不断向主持人提出问题，主持人通过回答“是”或者“不是”来帮助玩家分析判断，直到还原整个故事的真相...说了这么多，不如直接带你体验一下吧", R.drawable.beginner_btn_next, 4, 0, -1),
            StepInfo("喔？看来是个老玩家呢，那让我见识一下你的水平吧", R.drawable.beginner_btn_next, 4, 0, -1),
            StepInfo("杰克和皮特来到一家酒吧，向酒保点了一模一样的两杯酒，杰克性格豪爽，一饮而尽；皮特却笑话他不懂品酒，慢慢喝完了酒",
                R.drawable.beginner_btn_next, 5, 0, -1),
            StepInfo("不久后，两人一同走出了酒吧，皮特突然却倒在了地上死掉了，到底发生了什么呢？接下来你可以问我问题了，我只能回答是或者否，你会提出什么样的问题呢？",
                R.drawable.beginner_btn_ask_blood, 6, R.drawable.beginner_btn_ask_poison, 7),
            StepInfo("否，现场没有留下任何血迹", R.drawable.beginner_btn_ask_poison, 7, 0, -1),
            StepInfo("是，皮特是中毒身亡。所以接下来，你的问题会是？", R.drawable.beginner_btn_ask_drink, 8, R.drawable.beginner_btn_ask_ice, 9),
            StepInfo("否，而且两个人的酒是一模一样的哦", R.drawable.beginner_btn_ask_ice, 9, 0, -1),
            StepInfo("是，酒里特意加了冰块。现在你猜到答案了么？", R.drawable.beginner_btn_guess_drink, 10, R.drawable.beginner_btn_guess_ice, 11),
            StepInfo("猜错啦，还记得他们是怎么喝酒的么，杰克是一饮而尽，而皮特是慢慢品的酒，所以真相是...", R.drawable.beginner_btn_guess_ice, 11, 0, -1),
            StepInfo("没错！是杰克收买了酒保，在冰块里下了毒，因为杰克知道皮特一定会慢悠悠的把酒喝完，所以冰块慢慢融化释放了毒药。", R.drawable.beginner_btn_next, 12, 0, -1),
            StepInfo("好了，接下来就在实战中体验吧", R.drawable.beginner_btn_start, -1, 0, -1),
        )
        renderStep(step1)
        binding.buttonLeftIv.setOnClickListener {
            val root = binding.root
            val tag = root.tag
            if (tag is StepInfo) {
                val leftIndex = tag.leftIndex
                // An index of -1 falls outside 0..size-1, so that step's left button closes the
                // dialog instead of moving on.
                if(leftIndex in (0..(stepList.size-1))) {
                    renderStep(stepList.get(leftIndex))
                } else  {
                    // no further step: close the guide
                    EventTracker.trackClick(context, -202, 25)
                    dismiss()
                }
            }
        }
        binding.buttonRightIv.setOnClickListener {
            val root = binding.root
            val tag = root.tag
            if (tag is StepInfo) {
                // This holds rightIndex, despite its name. Steps with no right button have that
                // button hidden, so their -1 is never reached by a click.
                val leftIndex = tag.rightIndex
                if(leftIndex in (0..(stepList.size-1))) {
                    renderStep(stepList.get(leftIndex))
                }
            }
        }
    }

    private fun renderStep(step: StepInfo) {
        val root = binding.root
        // The tag is set before the views change, so the next click always reads the step now on
        // screen.
        root.tag = step
        binding.contentTv.text = step.content
        // A drawable id of 0 means the step has no such button. Setting image 0 clears the old
        // picture, and GONE removes the button from the layout.
        if (step.leftStep > 0) {
            binding.buttonLeftIv.setImageResource(step.leftStep)
            binding.buttonLeftIv.visibility = View.VISIBLE
        } else {
            binding.buttonLeftIv.setImageResource(0)
            binding.buttonLeftIv.visibility = View.GONE
        }
        if (step.rightStep > 0) {
            binding.buttonRightIv.setImageResource(step.rightStep)
            binding.buttonRightIv.visibility = View.VISIBLE
        } else {
            binding.buttonRightIv.setImageResource(0)
            binding.buttonRightIv.visibility = View.GONE
        }
    }

    /**
     * leftStep and rightStep are drawable ids, where 0 means no button. leftIndex and rightIndex
     * are positions in stepList, where -1 means none.
     */
    data class StepInfo(val content: String, val leftStep: Int, val leftIndex: Int, val rightStep: Int, val rightIndex: Int)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return 0
    }
}
