CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT, icon TEXT, category INTEGER, testing_time INTEGER, total_answers INTEGER, total_wrong_answers INTEGER, description TEXT, include TEXT);
INSERT INTO categories VALUES (1, 'B', 'ic_class_b', 1, 15, 8, 10, 'Kraftwagen bis 3500 kg zulässiger Gesamtmasse und mit höchstens acht Sitzplätzen außer dem Fahrersitz.', 'Pkw, Wohnmobile bis 3500 kg, Anhänger bis 750 kg');
INSERT INTO categories VALUES (2, 'A', 'ic_class_a', 1, 12, 6, 8, 'Krafträder mit einem Hubraum von mehr als 50 cm³ oder einer bauartbedingten Höchstgeschwindigkeit von mehr als 45 km/h.', 'Krafträder mit und ohne Beiwagen, dreirädrige Kraftfahrzeuge');

CREATE TABLE question_type (id INTEGER PRIMARY KEY, name TEXT, icon TEXT, id_group INTEGER, status INTEGER);
INSERT INTO question_type VALUES (1, 'Gefahrenlehre', 'ic_type_gefahren', 1, 1);
INSERT INTO question_type VALUES (2, 'Vorfahrt', 'ic_type_vorfahrt', 1, 1);
INSERT INTO question_type VALUES (3, 'Verkehrszeichen', 'ic_type_zeichen', 1, 1);

CREATE TABLE question (id INTEGER PRIMARY KEY, category INTEGER, text TEXT, t1 TEXT, t2 TEXT, t3 TEXT, answer TEXT, image TEXT, description TEXT, explanation TEXT, reference TEXT, video_url TEXT, video TEXT, point INTEGER, license TEXT, answer_user TEXT DEFAULT '', wrong INTEGER DEFAULT 0);
INSERT INTO question (id, category, text, t1, t2, t3, answer, image, description, explanation, reference, video_url, video, point, license) VALUES
(1, 1, 'Womit müssen Sie rechnen, wenn Kinder am Fahrbahnrand spielen?', 'Dass sie plötzlich auf die Fahrbahn laufen', 'Dass sie stets stehen bleiben', 'Dass sie immer auf den Verkehr achten', '1', '', '', 'Kinder sind unberechenbar und laufen oft ohne zu schauen auf die Fahrbahn.', '', '', '', 5, '|A|B|'),
(2, 1, 'Wie verhalten Sie sich bei Nebel mit einer Sichtweite unter 50 m?', 'Höchstens 50 km/h fahren', 'Die Nebelschlussleuchte einschalten', 'Das Fernlicht einschalten', '12', '', '', 'Unter 50 m Sicht gilt höchstens 50 km/h, die Nebelschlussleuchte darf dann eingeschaltet werden.', '', '', '', 4, '|A|B|'),
(3, 1, 'Was ist bei Glätte richtig?', 'Den Abstand vergrößern', 'Ruckartig bremsen', 'Die Geschwindigkeit verringern', '13', '', '', 'Bei Glätte verlängert sich der Bremsweg: langsamer fahren und Abstand halten.', '', '', '', 4, '|A|B|'),
(4, 1, 'Ein Ball rollt vor Ihnen auf die Straße. Was tun Sie?', 'Bremsbereit sein und mit Kindern rechnen', 'Hupen und weiterfahren', 'Beschleunigen', '1', '', '', 'Einem Ball folgt oft ein Kind.', '', '', '', 5, '|B|'),
(5, 2, 'Wer hat an einer Kreuzung ohne Verkehrszeichen Vorfahrt?', 'Wer von rechts kommt', 'Wer von links kommt', 'Das größere Fahrzeug', '1', '', '', 'Ohne Regelung gilt rechts vor links.', '', '', '', 3, '|A|B|'),
(6, 2, 'Was erlaubt ein grüner Pfeil neben der roten Ampel?', 'Nach dem Anhalten rechts abbiegen', 'Ohne Anhalten rechts abbiegen', 'Links abbiegen', '1', '', '', 'Beim Grünpfeil muss man zuerst anhalten.', '', '', '', 3, '|A|B|'),
(7, 2, 'Sie wollen links abbiegen. Wen müssen Sie durchfahren oder durchgehen lassen?', 'Den Gegenverkehr', 'Fußgänger auf der Straße, in die Sie abbiegen', 'Fahrzeuge hinter Ihnen', '12', '', '', 'Wer abbiegt, lässt den Gegenverkehr und querende Fußgänger vor.', '', '', '', 4, '|A|B|'),
(8, 2, 'Ein Polizeibeamter steht seitlich zu Ihnen und hält die Arme ausgestreckt. Was gilt?', 'Freie Fahrt', 'Halt', 'Vorsicht, gleich wechselt das Zeichen', '1', '', '', 'Seitlich zum Beamten bedeutet freie Fahrt.', '', '', '', 4, '|A|B|'),
(9, 3, 'Was verlangt das achteckige rote Zeichen mit der Aufschrift STOP?', 'Anhalten und Vorfahrt gewähren', 'Nur Vorfahrt gewähren', 'Nicht parken', '1', '', '', 'Vor dem Stoppschild muss immer angehalten werden.', '', '', '', 3, '|A|B|'),
(10, 3, 'Was bedeutet das Zeichen Verbot der Einfahrt?', 'Sie dürfen nicht in die Straße einfahren', 'Sie dürfen einfahren, wenn frei ist', 'Es gilt ein Halteverbot', '1', '', '', 'Die Einfahrt ist für alle Fahrzeuge verboten.', '', '', '', 2, '|A|B|'),
(11, 3, 'Wie schnell dürfen Sie innerorts höchstens fahren, wenn kein Zeichen etwas anderes anordnet?', '30 km/h', '50 km/h', '70 km/h', '2', '', '', 'Innerorts gilt allgemein 50 km/h.', '', '', '', 2, '|B|'),
(12, 3, 'Ein Zusatzzeichen mit einem Kraftrad steht unter einem Verbotszeichen. Was gilt?', 'Das Verbot gilt für Krafträder', 'Das Verbot gilt nicht für Krafträder', 'Nur Krafträder dürfen hier parken', '1', '', '', 'Das Zusatzzeichen beschränkt das Verbot auf Krafträder.', '', '', '', 2, '|A|'),
(13, 1, 'Wie schwer darf ein Anhänger hinter einem Zugfahrzeug der Klasse BE höchstens sein?', '3500 kg', '750 kg', '5000 kg', '1', '', '', 'Mit BE darf der Anhänger bis 3500 kg zulässige Gesamtmasse haben.', '', '', '', 5, '|BE|');

CREATE TABLE quizzes (id INTEGER PRIMARY KEY, status INTEGER, score INTEGER, date TEXT);
CREATE TABLE quiz_questions (id INTEGER PRIMARY KEY, question_id INTEGER, answer TEXT, quiz_id INTEGER);

CREATE TABLE settings (id INTEGER PRIMARY KEY, name TEXT, value TEXT);
INSERT INTO settings VALUES (1, 'dark_theme', '0');

CREATE TABLE road_signs_categories (id INTEGER PRIMARY KEY, name TEXT, status INTEGER);
INSERT INTO road_signs_categories VALUES (1, 'Gefahrzeichen', 1);
INSERT INTO road_signs_categories VALUES (2, 'Vorschriftzeichen', 1);

CREATE TABLE road_signs (id INTEGER PRIMARY KEY, name TEXT, image TEXT, category_id INTEGER);
INSERT INTO road_signs VALUES (1, 'Gefahrstelle', 'sign_gefahrstelle', 1);
INSERT INTO road_signs VALUES (2, 'Kinder', 'sign_kinder', 1);
INSERT INTO road_signs VALUES (3, 'Halt. Vorfahrt gewähren.', 'sign_stop', 2);
INSERT INTO road_signs VALUES (4, 'Verbot der Einfahrt', 'sign_einfahrt_verboten', 2);
