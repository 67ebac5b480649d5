package net.selvovex.smarter.presentation.base;

/**
 * Adds nothing of its own. All behaviour comes from Glide's AppGlideModule.
 */
public final class GlideModule extends com.bumptech.glide.module.AppGlideModule {}
