/*
 * Launch screen that sets no layout. After a short delay on the main thread it starts MainActivity
 * and finishes itself, so back navigation does not return here.
 */
package com.galnevex.calendarortodox.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

/**
 * Delay in milliseconds, declared top-level in this package.
 */
const val DELAY = 500L

/**
 * The launcher: opens MainActivity after DELAY and finishes.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, DELAY)
    }
}
