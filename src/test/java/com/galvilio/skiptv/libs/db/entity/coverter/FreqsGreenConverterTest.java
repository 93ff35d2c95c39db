/*
 * Round-trips a two-element ICFreq list through FreqsGreenConverter's database string and back,
 * checks the size and the second element's fields, and checks that null maps to null in both
 * directions.
 */
package com.galvilio.skiptv.libs.db.entity.coverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvilio.skiptv.libs.db.entity.ICFreq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreqsGreenConverterTest {

    @Test
    public void roundTripKeepsFreqsAndNull() {
        FreqsGreenConverter converter = new FreqsGreenConverter();
        String text = converter.convertToDatabaseValue(Arrays.asList(new ICFreq(10, 25), new ICFreq(20, 31)));
        List<ICFreq> back = converter.convertToEntityProperty(text);
        assertEquals(2, back.size());
        // The second element is checked so that the order, and not only the first entry, is shown
        // to survive the round trip.
        assertEquals(20, back.get(1).getDuration());
        assertEquals(31, back.get(1).getSkip_count());
        assertNull(converter.convertToDatabaseValue(null));
        assertNull(converter.convertToEntityProperty(null));
    }
}
