/*
 * Feeds single iFlytek dictation results to JsonParser.parseIatResult and checks the text it
 * builds.
 */
package com.selrerio.fmm.personal.iflytek.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** InputTextAct appends what JsonParser reads out of each iFlytek result. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	@Test
	public void joinsTheFirstCandidateOfEveryWord() {
		// Three words: the first has two candidates and the others have one each. Only the first
		// "w" of each "cw" is kept, giving 南山 + 三室 + 。.
		String json = "{\"sn\":1,\"ls\":true,\"ws\":[{\"bg\":0,\"cw\":[{\"w\":\"南山\",\"sc\":0},{\"w\":\"难山\",\"sc\":0}]},"
				+ "{\"bg\":0,\"cw\":[{\"w\":\"三室\",\"sc\":0}]},{\"bg\":0,\"cw\":[{\"w\":\"。\",\"sc\":0}]}]}";
		assertEquals("南山三室。", JsonParser.parseIatResult(json));
	}

	@Test
	public void textThatIsNotAResultGivesNothing() {
		// Input that is not JSON yields an empty string rather than an exception.
		assertEquals("", JsonParser.parseIatResult("not json"));
	}
}
