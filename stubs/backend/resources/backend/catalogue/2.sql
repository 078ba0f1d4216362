INSERT INTO sam_gift_categories (id, title) VALUES (9, 'Coming Soon');
INSERT INTO sam_gift_items (id, cat_id, title, img) VALUES (25, 1, 'Cupcakes', '25.png');
