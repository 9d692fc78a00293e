package com.mivorio.dev700274.app1034128;

import android.support.v4.content.FileProvider;

/**
 * A <code>FileProviderWrapper</code> is a subclass of the support library's {@link FileProvider}
 * declared in the app's own package.
 */

public class FileProviderWrapper extends FileProvider {

}
