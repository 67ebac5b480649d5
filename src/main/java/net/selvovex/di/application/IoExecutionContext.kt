package net.selvovex.di.application

import app.game.config.SchedulerProvider
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers of every use case: work runs on the io pool and results arrive on the main
 * thread.
 */
class IoExecutionContext : SchedulerProvider {

    override fun getExecutionScheduler(): Scheduler = Schedulers.io()

    override fun getPostExecutionScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
