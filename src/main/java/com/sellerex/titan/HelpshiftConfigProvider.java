/*
 * Returns a new com.helpshift.support.v made from the Helpshift metadata and language codes.
 */
package com.sellerex.titan;

import java.util.HashMap;

class HelpshiftConfigProvider implements com.helpshift.support.w
{
    @Override
    public final com.helpshift.support.v a()
    {
        // Copying gives a separate map, so later changes to HelpshiftTitan.metadata do not reach
        // the returned object.
        HashMap customMetadata = new HashMap<>(HelpshiftTitan.metadata);

        String[] languageArray = new String[0];

        // languageCodes is used only when languages is non-empty; otherwise an empty array is
        // passed.
        if(HelpshiftTitan.languages.length > 0)
        {
            languageArray = HelpshiftTitan.languageCodes;
        }

        return new com.helpshift.support.v
                (
                        customMetadata,
                        languageArray
                );
    }
}
