/*
 * Declares a Koin module with no definitions, so loading it adds nothing.
 */
package net.selvovex.di

import org.koin.dsl.module

val localDataModule = module {
}
