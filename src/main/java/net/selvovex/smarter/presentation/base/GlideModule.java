package net.selvovex.smarter.presentation.base;

/**
 * Adds nothing of its own. All behaviour comes from f3.a_2.
 */
public final class GlideModule extends f3.a_2 {}
