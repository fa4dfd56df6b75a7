/*
 * Gson type token whose generic supertype carries List<AppCategory>, so JSON can be read into that
 * list type.
 */
package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.AppCategory;

public class CategoryListStore extends TypeToken<List<AppCategory>> {

    public CategoryListStore(AppUtils appThis) {
    }
}
