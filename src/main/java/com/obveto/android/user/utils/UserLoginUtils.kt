/*
 * One shared instance remembers the button and phone field locked by the running countdown, so
 * resetCountDown can restore them. It runs either when the timer ends or when a caller asks.
 * startCountDown always clears any earlier countdown first, so only one timer and one pair of
 * views are held at a time. The toast helper uses none of this state.
 */
package com.obveto.android.user.utils

import android.content.res.Resources
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.obveto.android.user.R

/**
 * The sign-in screens' helpers: the wait before another SMS code may be asked for, and the toast
 * with an icon that tells the user what is wrong.
 */
class UserLoginUtils {
    /**
     * These four are set together by startCountDown and cleared together by resetCountDown. They
     * are non-null only while a countdown runs.
     */
    private var timer: CountDownTimer? = null
    private var button: TextView? = null
    private var input: EditText? = null
    private var buttonText: CharSequence? = null

    /**
     * For a minute the button counts the seconds down and takes no taps, and the number the code
     * went to can't be edited; then both are as before.
     */
    fun startCountDown(button: TextView, input: EditText, resources: Resources) {
        resetCountDown()
        this.button = button
        this.input = input
        // The label is saved before the ticks overwrite it, so the reset can put it back.
        buttonText = button.text
        button.isEnabled = false
        input.isEnabled = false
        timer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 59,001 ms left shows 60, and 1,000 ms shows 1.
                button.text = resources.getString(R.string.mobile_code_countdown, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                resetCountDown()
            }
        }.start()
    }

    /** Ends a running countdown, so that a code may be asked for again. */
    fun resetCountDown() {
        timer?.cancel()
        timer = null
        button?.let {
            it.text = buttonText
            it.isEnabled = true
        }
        input?.isEnabled = true
        button = null
        input = null
    }

    @Suppress("DEPRECATION")
    fun showTipToast(inflater: LayoutInflater, message: String?, iconRes: Int) {
        // Inflated with no parent, since the toast shows the view on its own.
        val view = inflater.inflate(R.layout.user_tip_toast, null)
        view.findViewById<ImageView>(R.id.tip_toast_icon).setImageResource(iconRes)
        view.findViewById<TextView>(R.id.tip_toast_text).text = message
        val toast = Toast.makeText(inflater.context, message, Toast.LENGTH_SHORT)
        toast.view = view
        toast.show()
    }

    companion object {
        val instance: UserLoginUtils by lazy { UserLoginUtils() }
    }
}
