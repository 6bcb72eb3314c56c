package cn.com.vellavia.digitalaim.utilities;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets the Glide compiler generate GlideApp in this package.
 */
@GlideModule
public final class DigitalAimGlideModule extends AppGlideModule {
}
