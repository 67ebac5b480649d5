/*
 * Category contract: the reads are Flowable streams that can emit more than once, while
 * updateLastSelectedCategory only signals completion.
 */
package net.selvovex.business.application.repository.categories

import io.reactivex.Completable
import io.reactivex.Flowable

interface CategoriesRepository {

    fun getLastSelectedCategory() : Flowable<Int>
    fun updateLastSelectedCategory(category : Int) : Completable
    fun getCategories() : Flowable<List<Int>>
    fun getLastEldeNiaPositionForCategory(category: Int) : Flowable<Int>

}
