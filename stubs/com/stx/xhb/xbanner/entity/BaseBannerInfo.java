// Stand-in for the XBanner library's interface com.stx.xhb.xbanner.entity.BaseBannerInfo (an item
// the banner shows), which no registry here serves: only the two members ProgramSimpleDto implements.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
