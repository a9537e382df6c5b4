-- Dane stand-in serwera MDB (SerwerZastepczy): sterownik, użytkownicy, rejestry sterownika, archiwum, awarie, zmiany.
CREATE TABLE sterowniki(nazwa VARCHAR(40) PRIMARY KEY, typ VARCHAR(40));
INSERT INTO sterowniki VALUES ('kotlownia', 'mr208_combi2');

CREATE TABLE uzytkownicy(sterownik VARCHAR(40), login VARCHAR(40), haslo VARCHAR(40), uprawnienia INT);
INSERT INTO uzytkownicy VALUES ('kotlownia', 'serwis', 'serwis123', 100), ('kotlownia', 'jan', 'jan123', 0);

-- Bank rejestrów sterownika 4000..4199 (brak wiersza = 0).
CREATE TABLE bank(adres INT PRIMARY KEY, wartosc INT);
INSERT INTO bank VALUES
 (4001, 30), (4002, 12), (4006, 2),
 (4070, 0), (4071, 0), (4072, 7), (4073, 6), (4074, 8), (4075, 16), (4076, 22),
 (4077, 0), (4078, 30), (4079, 0), (4080, 0),
 (4081, 452), (4083, 615), (4084, -35), (4085, 398), (4086, 215), (4087, 380), (4088, 520),
 (4096, 8), (4097, 3), (4098, 30), (4103, 237), (4106, -20), (4107, 120), (4108, 85),
 (4109, 8), (4110, 235), (4111, 3), (4112, 40), (4113, 90), (4114, 30), (4115, -12),
 (4116, 8), (4117, 60), (4118, 420), (4120, 5), (4121, 7), (4122, 50), (4123, 6), (4124, 120),
 (4125, 5), (4126, 5), (4127, 15), (4133, 500), (4134, 2), (4150, 400),
 (4154, 1), (4155, 6), (4156, 1),
 (4163, 0), (4164, 1), (4165, 0), (4166, 0), (4167, 1), (4168, 1), (4169, 100),
 (4170, 0), (4171, 100), (4172, 0), (4173, 1), (4174, 1), (4175, 0), (4176, 1);

CREATE TABLE rejestry_mr208_combi2(nazwa VARCHAR(40), adres INT, archiwizacja INT);
INSERT INTO rejestry_mr208_combi2 VALUES
 ('TZEW', 4084, 1), ('TKOL', 4081, 1), ('TK1', 4083, 1), ('TCO1', 4085, 1),
 ('TB1', 4086, 1), ('TB2', 4087, 1), ('TB3', 4088, 1), ('TZSR', 4115, 0);

CREATE TABLE archiwum_mr208_combi2(czas TIMESTAMP, tzew INT, tkol INT, tk1 INT, tco1 INT, tb1 INT, tb2 INT, tb3 INT);

CREATE TABLE awarie_mr208_combi2(czas TIMESTAMP, opis VARCHAR(200));
INSERT INTO awarie_mr208_combi2 VALUES
 (DATEADD('DAY', -3, CURRENT_TIMESTAMP), 'Przerwa czujnika Tkol'),
 (DATEADD('DAY', -1, CURRENT_TIMESTAMP), 'Przekroczenie temp. max kotła K1'),
 (DATEADD('MINUTE', -1, CURRENT_TIMESTAMP), 'Brak komunikacji z modułem RS');

CREATE TABLE zmiany_mr208_combi2(czas TIMESTAMP, uzytkownik VARCHAR(40), rejestr INT, wartosc INT);
