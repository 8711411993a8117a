prompt Pacote inicial
@../define.sql
prompt Concedendo grants entre APPS e XXISV...
@grants.sql
prompt Pacote inicial concluido
