package ru.selvavio

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View

import java.util.Date

import nl.komponents.kovenant.task

/**
 * Заставка с инициализацией приложения
 */
abstract class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Заставка показывается только при установленном флаге, иначе флаг взводится и активити закрывается
        if (!App.instance.startSplash) {
            App.instance.startSplash = true
            finish()
            return
        }
        // Убираем весь интерфейс с экрана
        setContentView(R.layout.activity_splash)
        val decorView = window.decorView
        // Убираем NavigationBar и строку состояния
        val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        appInitializeTask()
    }

    /**
     * Сообщить о критической ошибке инициализации
     */
    private fun showInitErrorDialog(message: String) {
        AlertDialog.Builder(this)
                .setTitle("Ошибка =(")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(message)
                .setNegativeButton(android.R.string.ok) { dialog, _ ->
                    dialog.cancel()
                    finish()
                }
                .show()
    }

    /**
     * Таск инициализации приложения
     */
    private fun appInitializeTask() {
        // The wait runs in a background task, so sleeping does not block the UI thread.
        task {
            // Выносим ожидание в таск
            val time = Date()
            // Подгружаем данные системы
            CoreFactory.coreBase.onStartApplicationAsync()
            // Показываем заставку не меньше 3 секунд
            val delay = Date().time - time.time
            // Keeps the splash up for at least 3000 ms: if initialisation takes 1200 ms, it sleeps
            // another 1800 ms.
            if (delay < 3000)
                Thread.sleep(3000 - delay)
        }.success {
            // Инициализация прошла успешно
            finish()
            // The splash is finished before the main activity starts, so it is not left in the
            // back stack.
            startMainActivity()
        }.fail {
            // The error dialog's OK button closes the splash.
            showInitErrorDialog("Сбой при инициализации приложения")
            AppLog.e(this, it)
        }
    }

    /**
     * Запустить главный активити
     */
    internal abstract fun startMainActivity()

}
