/*
 * Replacement for the rating prompt library, which no registry here serves: the store whose page
 * a rating opens.
 */
package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

public interface Market {
    Uri getMarketURI(Context context);
}
