package net.branebex.common.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

public class GsonFactoryTest {

    static class Numbers {
        int count;
        Double price;
        long id;
        String name;
    }

    private final Gson gson = GsonFactory.createGson();

    @Test
    public void emptyAndNullTextBecomeZeroAndNullStringBecomesEmpty() {
        Numbers n = gson.fromJson("{\"count\":\"\",\"price\":\"null\",\"id\":\"\",\"name\":null}", Numbers.class);
        assertEquals(0, n.count);
        assertEquals(0.0, n.price, 0.0);
        assertEquals(0L, n.id);
        assertEquals("", n.name);
    }

    @Test
    public void numbersInTextAreRead() {
        Numbers n = gson.fromJson("{\"count\":\"12\",\"price\":\"3.5\",\"id\":\"9000000000\"}", Numbers.class);
        assertEquals(12, n.count);
        assertEquals(3.5, n.price, 0.0);
        assertEquals(9000000000L, n.id);
    }

    @Test(expected = JsonSyntaxException.class)
    public void textThatIsNoNumberIsASyntaxError() {
        gson.fromJson("{\"count\":\"abc\"}", Numbers.class);
    }

    @Test
    public void nullStringIsWrittenAsJsonNull() {
        Numbers n = new Numbers();
        assertEquals("{\"count\":0,\"price\":null,\"id\":0,\"name\":null}", gson.toJson(n));
    }
}
