/*
 * Hosts a bottom navigation bar with four tabs that swap fragments inside the single frame_layout
 * container. When the view is set up, setupFragments removes whatever fragments the manager still
 * holds, adds the home fragment and marks tab one as current. Each tab click then builds one
 * transaction that hides every fragment created so far, resets all tab visuals, shows or lazily
 * adds its own fragment and highlights itself. The isSelected flag on each tab layout records
 * which tab is current, and the four nullable fields keep created fragments so later clicks reuse
 * them. Pressing back finishes the activity only on a second press within two seconds.
 */
package com.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.app.ui.base.BaseActivity2
import com.app.ui.mine.MineFragment
import com.app.ui.home.HomeFragment
import com.app.ui.cart.CartFragment
import com.camera.app.home.IdPhotoFragment
import com.gyf.immersionbar.ImmersionBar
import com.hbht.camera.syssdkxj.R
import com.hbht.camera.syssdkxj.ui.splash.SplashActivity

class MainActivity : BaseActivity2() {
    /**
     * These four fields stay null until their tab is first opened; hideAllFragments skips null
     * ones, and the click handlers use null to choose between add and show.
     */
    var fragmentOne: HomeFragment? = null
    var fragmentTwo: IdPhotoFragment? = null
    var fragmentThree: CartFragment? = null
    var fragmentFour: MineFragment? = null
    /**
     * This starts at 0, so the first back press always lands far outside the two-second window and
     * shows the toast.
     */
    var lastBackPressTime: Long = 0

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initData() {
    }

    /**
     * A non-null bundle means the activity is being recreated. The flags clear the current task so
     * the splash screen becomes its root, yet execution continues and the fragments here are still
     * set up.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 同时这里要做app的重启判断
        if (savedInstanceState != null) {
            // 当app是被系统杀死后  都要到拉取页去处理
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        // 初始化fragment
        setupFragments()
        // 设置底部导航栏的点击监听器
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            onTabOneClick(
                it
            )
        }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { onTabTwoClick(it) }
        findViewById<LinearLayout>(R.id.ly_three).setOnClickListener { onTabThreeClick(it) }
        findViewById<LinearLayout>(R.id.ly_four).setOnClickListener { onTabFourClick(it) }
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: with the last press at 10000 ms, a press at 11500 gives 1500, so the activity
        // finishes. A press at 12500 gives 2500, so the toast shows again and the timer resets. A
        // gap of exactly 2000 is not greater than 2000, so it also finishes.
        if (currentTime - lastBackPressTime > 2000) {
            // 超过两秒，显示提示
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            // 第二次点击，退出应用
            finish()
        }
    }


    /**
     * After recreation the manager restores the old fragments while the fields start null again.
     * Removing the restored fragments first keeps them from stacking under the new home fragment.
     * Each removal is committed in its own transaction.
     */
    fun setupFragments() {
        val fa = supportFragmentManager.fragments
        if (fa.size > 0) {
            for (f in fa) {
                supportFragmentManager.beginTransaction().remove(f).commit()
            }
        }

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        fragmentOne = HomeFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout, fragmentOne!!)
            .commit()


        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.brand))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.home_on)
        // Marking tab one selected here makes a tap on tab one right after startup return early in
        // onTabOneClick.
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
    }

    /**
     * Every tab handler calls this before highlighting itself, so exactly one tab looks active
     * afterwards.
     */
    fun resetTabs() {
        // 重置所有选中状态
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ly_three).isSelected = false
        findViewById<LinearLayout>(R.id.ly_four).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_333))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.color_333))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.color_333))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.color_333))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.home)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.photo)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.wz)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.drawable.mine)
    }


    /**
     * This only queues hide operations on the given transaction. Nothing takes effect until the
     * caller commits, so the hide and the following show or add apply together.
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        fragmentOne?.let { transaction.hide(it) }
        fragmentTwo?.let { transaction.hide(it) }
        fragmentThree?.let { transaction.hide(it) }
        fragmentFour?.let { transaction.hide(it) }
    }

    /**
     * The four tab handlers share one pattern: return early if the tab is already selected,
     * otherwise hide, reset and then show or add. A fragment is created on its first visit only,
     * so later visits show the same instance and keep its state.
     */
    fun onTabOneClick(v: View) {
        if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
            return // 如果已经选中，则不做任何操作
        }
        val transaction =
            supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)

        // 重置所有选中状态
        resetTabs()

        // 设置状态栏深色字体
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // 显示当前Tab的Fragment
        if (fragmentOne == null) {
            // Adding happens only when the field is null, which avoids putting a second instance
            // into frame_layout.
            fragmentOne = HomeFragment()
            transaction.add(R.id.frame_layout, fragmentOne!!)
        } else {
            transaction.show(fragmentOne!!)
        }

        // 更新UI以反映选中状态
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.brand))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.home_on)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        // Committing last lets the hide of the previous fragment and the show of this one take
        // effect together.
        transaction.commit()
    }

    fun onTabTwoClick(v: View) {
        if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
            return // If already selected, do nothing
        }
        val transaction =
            supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)

        // Reset all tab selection states
        resetTabs()

        // Use dark status bar text
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // Show the current Tab's Fragment
        if (fragmentTwo == null) {
            // The photo fragment is built on the first click of tab two and reused from then on.
            fragmentTwo = IdPhotoFragment()
            transaction.add(R.id.frame_layout, fragmentTwo!!)
        } else {
            transaction.show(fragmentTwo!!)
        }

        // Update the UI to reflect the selected state
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.brand))
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.photo_on)
        findViewById<LinearLayout>(R.id.ll_two).isSelected = true
        transaction.commit()
    }

    fun onTabThreeClick(v: View) {
        if (findViewById<LinearLayout>(R.id.ly_three).isSelected) {
            return // If already selected, do nothing
        }
        val transaction =
            supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)

        // Reset all tab selection states
        resetTabs()

        // Use dark status bar text
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // Show or add the fragment
        if (fragmentThree == null) {
            // CartFragment is created only on the first visit to tab three.
            fragmentThree = CartFragment()
            transaction.add(R.id.frame_layout, fragmentThree!!)
        } else {
            transaction.show(fragmentThree!!)
        }

        // Update the UI to reflect the selected state
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.brand))
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.wz_on)
        findViewById<LinearLayout>(R.id.ly_three).isSelected = true
        transaction.commit()
    }

    /**
     * The fourth tab's layout uses the id ly_four, so its selected check and its highlight must
     * both use that id.
     */
    fun onTabFourClick(v: View) {
        if (findViewById<LinearLayout>(R.id.ly_four).isSelected) {
            return // If already selected, do nothing
        }
        val transaction =
            supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)

        // Reset all tab selection states
        resetTabs()

        // Use dark status bar text
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // Show or add the fragment
        if (fragmentFour == null) {
            // MineFragment is created on the first visit to tab four, and later clicks show the
            // same instance.
            fragmentFour = MineFragment()
            transaction.add(R.id.frame_layout, fragmentFour!!)
        } else {
            transaction.show(fragmentFour!!)
        }

        // Update the UI to reflect the selected state
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.brand))
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.drawable.mine_on)
        findViewById<LinearLayout>(R.id.ly_four).isSelected = true
        transaction.commit()
    }
}
