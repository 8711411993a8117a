prompt Grants do APPS para o XXISV (dblink)
grant select on fnd_user to &XXISV_USER;
