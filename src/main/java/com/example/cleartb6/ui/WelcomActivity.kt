/*
 * Runs the launch screen, where a 12-second progress animation and a splash ad race to decide when
 * to open MainActivity. The animation fills seek2 and requests the jump if it ends without being
 * cancelled. Two seconds after start a splash ad loads: on success it is shown, cancelling the
 * animation on display and requesting the jump on close; on failure the animation is cancelled and
 * the jump happens at once. Every route ends by setting isJumpToMain to true, and its observer in
 * onCreate starts MainActivity and finishes this screen.
 */
package com.example.cleartb6.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.example.cleartb6.databinding.ActivityWelcomBinding
import com.example.cleartb6.utlis.AdManager
import com.example.cleartb6.utlis.MyMaxAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWelcomBinding

    /**
     * Starts as false; only a change to true triggers navigation, so the initial delivery to the
     * observer does nothing.
     */
    val isJumpToMain = MutableLiveData<Boolean>(false)

    fun initViews() {
        val animator = ValueAnimator.ofFloat(0f, 1f) // 从 0 到 1 的动画
        animator.duration = 12000 // 动画时长 12 秒
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // For example, an animatedValue of 0.5 at the midpoint gives a progress of 50.
            binding.seek2.setProgress((value * 100).toInt()) // 更新进度条，从 0 到 100
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Needed because cancel() on an animator also calls onAnimationEnd, so without this
            // flag an ad that cancels the animation would trigger an immediate jump.
            private var isCancel = false
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                isCancel = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isCancel) {
                    isJumpToMain.value = true
                }
            }
        })
        animator.start()
        // Runs on the main thread, where LiveData values can be set directly; lifecycleScope drops
        // the delayed load if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            var ad = AdManager.buildMaxAd("YOUR_SPLASH_AD_UNIT_ID")
            var data = ad.loadSplashAd(this@WelcomActivity, "")
            data.observe(this@WelcomActivity, Observer {
                when (it) {
                    MyMaxAd.AdLoadState.SUCCESS -> {
                        ad.showSplashAd(object : MyMaxAd.AdActionListener {
                            override fun onAdShow() {
                                animator.cancel()
                            }

                            override fun onAdClosed() {
                                //启动页关闭
                                isJumpToMain.value = true
                            }

                        })
                    }

                    MyMaxAd.AdLoadState.FAILED -> {
                        animator.cancel()
                        isJumpToMain.value = true
                    }

                    else -> {}
                }

            })
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityWelcomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

        isJumpToMain.observe(this, Observer {
            if (it) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        })
    }
}
