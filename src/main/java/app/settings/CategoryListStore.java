package app.settings;

import java.util.List;

import model.AppCategory;

public class CategoryListStore extends i7.a_2<List<AppCategory>> {

    /**
     * The AppUtils argument is ignored.
     */
    public CategoryListStore(AppUtils appThis) {
    }
}
