/*
 * Checks that JsonUtils.fromJson returns null for malformed JSON or null input, and returns the
 * given default for empty or "null" text.
 */
package com.evvitix.nianfo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evvitix.nianfo.model.UserModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void badInputGivesNullOrTheDefault() {
        UserModel fallback = new UserModel();
        assertNull(JsonUtils.fromJson("{not json", UserModel.class));
        assertNull(JsonUtils.fromJson((String) null, UserModel.class));
        // Empty text and the literal null both yield the fallback object passed in.
        assertEquals(fallback, JsonUtils.fromJson("", UserModel.class, fallback));
        assertEquals(fallback, JsonUtils.fromJson("null", UserModel.class, fallback));
        // With a TypeToken type, [1,2] parses to a two-element list, while a JSON object yields
        // null.
        List<Integer> list = JsonUtils.fromJson("[1,2]", new TypeToken<List<Integer>>() {}.getType());
        assertEquals(2, list.size());
        assertNull(JsonUtils.fromJson("{\"a\":1}", new TypeToken<List<Integer>>() {}.getType()));
    }
}
