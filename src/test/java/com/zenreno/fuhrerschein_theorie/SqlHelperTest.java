/*
 * Checks sqlHelper's read calls against the database shipped with the app: road-sign categories
 * and articles, category info, settings, and exam question selection by licence class. The
 * expected counts and names are those of the shipped rows. Unknown keys must give the empty
 * string, not null.
 */
package com.zenreno.fuhrerschein_theorie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** sqlHelper's public calls on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class SqlHelperTest {

    private final sqlHelper mydb = new sqlHelper(RuntimeEnvironment.getApplication());

    @Test
    public void readsTheRoadSigns() {
        List<SignArticle> categories = mydb.getSignsCategoriesList();
        assertEquals(2, categories.size());
        assertEquals("Gefahrzeichen", categories.get(0).getName());
        assertTrue(categories.get(0).getImage().startsWith("sign_"));

        List<SignArticle> signs = mydb.getSignsArticlesList(2);
        assertEquals(2, signs.size());
        assertEquals("Halt. Vorfahrt gewähren.", signs.get(0).getName());
        assertEquals("sign_stop", signs.get(0).getImage());
        assertEquals(2, signs.get(0).getCategoryId());
        assertEquals("Vorschriftzeichen", signs.get(0).getCategoryName());
        // A non-zero id means a drawable resource exists with the sign's image name.
        assertTrue(initTesting.getImageId(RuntimeEnvironment.getApplication(), signs.get(1).getImage()) != 0);
    }

    @Test
    public void readsCategoriesAndSettings() {
        assertTrue(mydb.getCategoryInfo(2).startsWith("Krafträder"));
        assertEquals("", mydb.getCategoryInfo(99));
        assertEquals("0", mydb.getSetting("dark_theme"));
        assertEquals("", mydb.getSetting("no_such_setting"));
    }

    @Test
    public void examQuestionsMatchTheWholeLicenceOnly() {
        // Licences are stored as pipe-delimited lists, and "B" must match the whole entry "|B|".
        // So "B" yields 11 questions, "BE" yields only question 13, and "B" does not pick up the
        // "BE" entries.
        List<Question> classB = mydb.getRandomQuestions(1, "B");
        assertEquals(11, classB.size());
        for (Question question : classB) {
            assertTrue(question.getLicense().contains("|B|"));
        }
        List<Question> classBE = mydb.getRandomQuestions(1, "BE");
        assertEquals(1, classBE.size());
        assertEquals(13, classBE.get(0).getId());

        // testq(1) returns all 13 questions, each worth 2 to 5 points.
        List<Question> all = mydb.testq(1);
        assertEquals(13, all.size());
        assertTrue(all.stream().allMatch(q -> q.getPoints() >= 2 && q.getPoints() <= 5));
    }
}
