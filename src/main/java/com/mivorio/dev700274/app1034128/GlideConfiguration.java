package com.mivorio.dev700274.app1034128;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
  @Override
  public void a(f_2 builder) {
    // Selects ARGB_8888 decoding, which stores four bytes per pixel.
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
