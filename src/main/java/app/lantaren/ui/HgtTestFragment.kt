/*
 * Shows a non-cancelable three-question quiz dialog. Each question is one page in a flipper.
 * buildSections supplies fixed questions, and renderSections inflates one page per question with
 * one row per answer. Tapping any row sets every row on that page to selected and shows the page's
 * next button. The button on the last page opens RoomFinishDialog and closes this dialog. Leaving
 * the view stores a cached "HGT_TEST" flag.
 */
package app.lantaren.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.common.CacheUtil
import common.dialog.BaseDialogFragment
import app.ui.binding.FlipBannerBinding
import app.ui.binding.SelectItemBinding as ItemHgtTestBinding
import app.ui.binding.AnswerListBinding as LayoutHgtTestPageBinding
import cn.lannenia.peanut.R

class HgtTestFragment : BaseDialogFragment() {

    /**
     * Lazy inflation gives onCreate and onCreateView the same binding instance, even though
     * onCreate fills the flipper before the view is created.
     */
    private val bindingLazy = lazy {
        FlipBannerBinding.inflate(layoutInflater)
    }

    data class TestBean(
        val title: String,
        val answers: List<AnswerBean>,
        val end: Boolean = false
    )

    data class AnswerBean(val content: String, val correct: Boolean)

    override fun onDestroyView() {
        super.onDestroyView()
        /**
         * The flag is written on every view teardown, whether the quiz was finished or not.
         */
        CacheUtil.putBoolean("HGT_TEST", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog cannot be dismissed with back or an outside touch, so it closes only by the
        // close image or the last page's button.
        setCancelable(false)

        // Pages are added in list order, so flipper index 0 is section1.
        renderSections(buildSections())

        binding.closeImage.setOnClickListener { dismiss() }
    }

    fun renderSections(list: List<TestBean>) {
        list.forEach { section ->
            val binding = LayoutHgtTestPageBinding.inflate(layoutInflater)

            binding.titleText.text = section.title

            section.answers.forEach { option ->
                val itemBinding = ItemHgtTestBinding.inflate(layoutInflater)

                itemBinding.contentTxt.text = option.content

                // The correct flag picks both the background and the icon. The tap handler below
                // only sets selected state, so each row's look is fixed at build time.
                itemBinding.root.setBackgroundResource(
                    if (option.correct) R.drawable.select_item_bg else R.drawable.select_item_bg2
                )

                itemBinding.selectIcon.setImageResource(
                    if (option.correct) R.drawable.icon_select else R.drawable.icon_select_no
                )

                // 点击任一选项后显示全部选项的对错并显示下一步按钮
                itemBinding.root.setOnClickListener { v ->
                    v.isSelected = true
                    binding.buttonImage.visibility = View.VISIBLE
                    // Marks every row on this page as selected, not only the tapped one, so all
                    // answers are revealed together.
                    for (i in 0 until binding.answerList.childCount) {
                        val child = binding.answerList.getChildAt(i)
                        child.isSelected = true
                    }
                }

                binding.answerList.addView(itemBinding.root)
            }

            // Every page gets the same handler; that handler decides from the flipper position
            // whether to advance or finish.
            binding.buttonImage.setOnClickListener { showNextOrFinish() }

            // this.binding is the fragment's flipper binding; the local binding above is the page
            // being built.
            this.binding.flipper.addView(binding.rootView)
        }
    }

    /**
     * Each TestBean keeps its answers in display order, and correct=true marks the row styled as
     * right.
     */
    fun buildSections(): List<TestBean> {
        val liveSection1 = mutableListOf<AnswerBean>().apply {
            add(
                AnswerBean("A  是、不是、是或不是、没有提及", true)
            )
            add(AnswerBean("B  告诉他们正确答案", false))
            add(AnswerBean("C  说他们声音好听", false))
        }

        val section1 = TestBean(
            "1/3 参与者问问题时应该回答的是",
            liveSection1
        )

        val liveSection2 = mutableListOf<AnswerBean>().apply {
            add(AnswerBean("A  不看汤底,随意回复问题", true))
            add(AnswerBean("B  仔细阅读汤底", false))
            add(AnswerBean("C 按照汤底判断猜题者问题", false))
        }

        val section2 = TestBean(
            "2/3 以下哪种行为主持人不可以做?",

            liveSection2
        )

        val liveSection3 = mutableListOf<AnswerBean>().apply {
            add(AnswerBean("A  随意踢人", false))

            add(AnswerBean("B 游戏中适当提示线索", true))

            add(AnswerBean("C 开局后马上结束游戏", false))
        }

        val section3 = TestBean(
            "3/3 主持人可以进行以下哪些操作?",

            liveSection3,

            true
        )

        return mutableListOf<TestBean>().apply {
            add(section1)
            add(section2)
            add(section3)
        }
    }

    private fun showNextOrFinish() {
        // With three pages, index 2 equals childCount 3 minus 1, so the last page finishes;
        // indexes 0 and 1 call showNext.
        if (binding.flipper.displayedChild == binding.flipper.childCount - 1) {
            // The follow-up dialog is shown only while an activity is attached; dismiss runs in
            // either case.
            activity?.let {
                RoomFinishDialog().show(
                    it.supportFragmentManager,

                    RoomFinishDialog::class.java.name
                )
            }
            dismiss()
        } else {
            binding.flipper.showNext()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return binding.run { rootView }
    }

    override fun adjustWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.adjustWindowAttributes(attributes)
        attributes.gravity = Gravity.CENTER
    }

    private val binding: FlipBannerBinding
        get() = bindingLazy.value

    override fun getThemeResId() = 0
}
