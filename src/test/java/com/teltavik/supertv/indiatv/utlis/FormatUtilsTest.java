/*
 * Runs FormatUtils.jsonToXml on four one-key objects. Each result starts with the same XML
 * declaration, and no root element wraps the converted keys.
 */
package com.teltavik.supertv.indiatv.utlis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JSON messages become XML: objects nest, arrays repeat their tag, values become text. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    @Test
    public void everyValueIsKeptAndItsTextEscaped() {
        assertEquals(HEAD + "<msg><id>401</id></msg>", FormatUtils.jsonToXml("{\"msg\":{\"id\":401}}"));
        assertEquals(HEAD + "<paid>true</paid>", FormatUtils.jsonToXml("{\"paid\":true}"));
        // An array gives one element per entry, in array order, each under the key's own name,
        // with no element around them.
        assertEquals(HEAD + "<id>401</id><id>402</id>", FormatUtils.jsonToXml("{\"id\":[401,402]}"));
        // &, < and > in a string value come back as entities in the element text.
        assertEquals(HEAD + "<title>News &amp; Sport &lt;HD&gt;</title>", FormatUtils.jsonToXml("{\"title\":\"News & Sport <HD>\"}"));
    }
}
