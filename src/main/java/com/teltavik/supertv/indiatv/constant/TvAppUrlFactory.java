package com.teltavik.supertv.indiatv.constant;

import com.teltavik.orange.app.constant.AppUrlFactory;

/**
 * TV 端请求地址, 同 AppUrlFactory
 */
public class TvAppUrlFactory extends AppUrlFactory {
}
