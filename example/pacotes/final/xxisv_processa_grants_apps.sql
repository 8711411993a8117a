prompt Grants do XXISV para o APPS
grant select on xxisv_interface to APPS;
